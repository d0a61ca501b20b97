package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/**
 * Stand-in for the ad SDK's interstitial video: as the interstitial, and a shown video plays
 * through to onVideoPlayComplete.
 */
public class InterstitialVideoAd extends InterstitialAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        this.listener = listener;
        setAdListener(listener);
    }

    @Override
    public void showAd() {
        boolean played = ready;
        super.showAd();
        if (played) {
            listener.onVideoPlayComplete();
        }
    }
}
