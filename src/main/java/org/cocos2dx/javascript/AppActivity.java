/*
 * Creates a fixed list of services once and passes this activity's lifecycle to them. Each
 * callback reaches the services in list order, after the base activity's own step. onCreate calls
 * init before any onResume, so every service holds this activity as its context before it gets
 * another callback.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.natives.NativeBannerAdView;
import org.cocos2dx.javascript.natives.NativeGetItemAdView;
import org.cocos2dx.javascript.natives.NativeIconAdView;
import org.cocos2dx.javascript.natives.NativeInsertAdView;
import org.cocos2dx.javascript.natives.NativeMiniGameAdView;
import org.cocos2dx.javascript.natives.NativeOneAdView;
import org.cocos2dx.javascript.natives.NativeOtherAdView;
import org.cocos2dx.javascript.natives.NativeThreeAdView;
import org.cocos2dx.javascript.natives.NativeTwoAdView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It creates every service, inits it with this activity and forwards the
 * lifecycle to it. Back does not finish the activity here: leaving is OppoController's exit flow.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * The list is built when the field initialises, before onCreate, so the services exist but
     * have no context until init runs. The list order is the order of every callback, with
     * OppoController first and the native views last.
     */
    private final List<SDKClass> services = Arrays.asList(new OppoController(), new UMGameStatistics(),
            new BannerView(), new InterstitialView(), new InterstitialVideoView(), new RewardVideoView(),
            new NativeBannerAdView(), new NativeIconAdView(), new NativeGetItemAdView(), new NativeInsertAdView(),
            new NativeMiniGameAdView(), new NativeOneAdView(), new NativeOtherAdView(), new NativeTwoAdView(),
            new NativeThreeAdView());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base creation runs before any init, so every service is handed an activity whose own
        // onCreate has already run.
        super.onCreate(savedInstanceState);
        for (SDKClass service : services) {
            service.init(this);
        }
    }

    @Override
    protected void onResume() {
        // super runs first here and in onPause, and only then is each service told.
        super.onResume();
        for (SDKClass service : services) {
            service.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (SDKClass service : services) {
            service.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Each service gets the press in list order, and the
        // activity finishes only if one of them finishes it.
        for (SDKClass service : services) {
            service.onBackPressed();
        }
    }
}
