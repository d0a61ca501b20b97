/*
 * Calls the listener classes directly. BannerAdListener is attached to a real banner load and must
 * log onAdReady. IRewardVideoAdListener logs one message for each callback it receives.
 * ISplashAdListener logs nothing under its tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;

import org.cocos2dx.javascript.listener.BannerAdListener;
import org.cocos2dx.javascript.listener.IRewardVideoAdListener;
import org.cocos2dx.javascript.listener.ISplashAdListener;
import org.junit.Test;

public class ListenersTest extends GameTest {

    @Test
    public void listenersLogOrTakeNoAction() throws RemoteException {
        start();
        MobAdManager.getInstance().putAd("368705");
        BannerAd banner = new BannerAd(activity, "368705");
        banner.setAdListener(new BannerAdListener());
        // The ad was queued for this position id just before, so the load succeeds once idle runs
        // its callback.
        banner.loadAd();
        idle();
        assertTrue(logged("JS BannerAdListener", "onAdReady"));

        IRewardVideoAdListener reward = new IRewardVideoAdListener();
        reward.onAdShow();
        reward.onVideoComplete();
        reward.onAdClose();
        // Exactly three messages, one for each of the three calls made above.
        assertEquals(3, logs("JS IRewardVideoAdListener").size());

        ISplashAdListener splash = new ISplashAdListener();
        splash.onAdShow();
        splash.onAdDismissed();
        splash.onAdFailed(1, "no ad");
        // Zero messages: none of the three splash callbacks, including a failure, writes to this
        // tag.
        assertEquals(0, logs("JS SplashAdListener").size());
    }
}
