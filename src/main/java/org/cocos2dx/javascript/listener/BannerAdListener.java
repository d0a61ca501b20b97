/*
 * Logs each banner ad event from the ad SDK's banner listener under one tag and does nothing else;
 * the coded failure overload logs only its label, while the message-only overload also logs the
 * message.
 */
package org.cocos2dx.javascript.listener;

import android.util.Log;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAdListener implements IBannerAdListener {
    private static final String TAG = "JS BannerAdListener";

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady: ");
    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose: ");
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow: ");
    }

    @Override
    public void onAdFailed(String msg) {
        Log.d(TAG, "onAdFailed: msg:" + msg);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed: ");
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick: ");
    }
}
