/*
 * Checks what start sets up: the ad SDK's init, the first two analytics events in their order, the
 * sign-in success log, the game agent's init and an init message under every ad service's tag. It
 * also checks the application's leaveApp and back2App messages across a stop and a restart.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.junit.Test;

public class AppActivityTest extends GameTest {

    @Test
    public void startSetsUpTheSdksAndEveryService() {
        start();
        assertTrue(MobAdManager.getInstance().isInit());
        // Index 0 and index 1 pin the order: the configure call with its key, channel and flag
        // must be recorded before the page collection mode is set.
        assertEquals(Arrays.asList("UMConfigure.init", "YOUR_UMENG_APP_KEY", "oppo_guwu3", 1), MobclickAgent.getEvents().get(0));
        assertEquals(Arrays.asList("setPageCollectionMode", MobclickAgent.PageMode.AUTO), MobclickAgent.getEvents().get(1));
        assertTrue(logged("JS Oppo", "成功onSuccess"));
        assertTrue(MobclickAgent.getEvents().contains(Arrays.asList("UMGameAgent.init")));
        // There are thirteen tags, one per ad service. The mini game view logs under "JS
        // NativeMiniAdView", not under its class name.
        for (String tag : new String[]{"JS Banner", "JS Interstitial", "JS InterstitialVideo", "JS RewardVideo",
                "JS NativeBannerAdView", "JS NativeIconAdView", "JS NativeGetItemAdView", "JS NativeInsertAdView",
                "JS NativeMiniAdView", "JS NativeOneAdView", "JS NativeOtherAdView", "JS NativeTwoAdView",
                "JS NativeThreeAdView"}) {
            assertTrue(tag, logged(tag, "init"));
        }
    }

    @Test
    public void backgroundAndForegroundAreTracked() {
        start();
        // Going to the background through pause and stop must log leaveApp without back2App. Only
        // the restart and resume that follow may log back2App.
        controller.pause().stop();
        assertTrue(logged("JS AdApplication", "leaveApp"));
        assertFalse(logged("JS AdApplication", "back2App"));
        controller.restart().resume();
        assertTrue(logged("JS AdApplication", "back2App"));
    }
}
