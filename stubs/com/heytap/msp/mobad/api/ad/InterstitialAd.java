package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial: a load answers onAdReady or onAdFailed, and showing a
 * loaded ad answers onAdShow.
 */
public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;
    boolean ready = false;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().load(posId, ads -> {
            ready = true;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void showAd() {
        if (ready) {
            ready = false;
            listener.onAdShow();
        }
    }
}
