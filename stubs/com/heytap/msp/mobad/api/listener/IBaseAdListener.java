package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK: the callbacks that the banner, interstitial and splash listeners share.
 */
public interface IBaseAdListener {
    void onAdShow();

    void onAdClick();

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);
}
