package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does (AdApplication, then AppActivity) on a 720x1280 screen at
 * density 2, with the stand-ins' state reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    /**
     * After each test, because Robolectric creates the application, and so sets up the SDKs, before
     * a test's own set-up runs.
     */
    @After
    public void resetStandIns() {
        MobAdManager.getInstance().removeAds();
        MobclickAgent.getEvents().clear();
        GameCenterSDK.getInstance().signIn("10001", "player", 18);
    }

    protected AppActivity start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static boolean logged(String tag, String text) {
        return logs(tag).stream().anyMatch(msg -> msg.contains(text));
    }

    /**
     * Waits, in a bounded loop, for work that a java.util.Timer hands to the main looper.
     */
    protected static boolean awaitLog(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 50 && !logged(tag, text); i++) {
            Thread.sleep(100);
            idle();
        }
        return logged(tag, text);
    }
}
