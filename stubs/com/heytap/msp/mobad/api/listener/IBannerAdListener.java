package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's banner callbacks.
 */
public interface IBannerAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdClose();
}
