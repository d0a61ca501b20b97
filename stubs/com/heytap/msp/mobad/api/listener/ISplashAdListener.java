package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's splash callbacks.
 */
public interface ISplashAdListener extends IBaseAdListener {
    void onAdShow(String hashCode);

    void onAdDismissed();
}
