/*
 * Only load results, playback and reward callbacks are ever called here.
 */
package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's rewarded video callbacks.
 */
public interface IRewardVideoAdListener {
    void onAdSuccess();

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long playProgress);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String reason);

    void onVideoPlayClose(long playProgress);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... args);
}
