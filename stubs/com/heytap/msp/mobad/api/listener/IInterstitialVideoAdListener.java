package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's interstitial video callbacks.
 */
public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
    void onVideoPlayComplete();
}
