package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's interstitial callbacks.
 */
public interface IInterstitialAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdClose();
}
