package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

/**
 * Stand-in for the ad SDK's native ad: a load answers onAdSuccess with the position's ads, or
 * onAdFailed with a code and message. Nothing answers once it is destroyed.
 */
public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;
    private boolean destroyed = false;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().load(posId, ads -> {
            if (destroyed) {
                return;
            }
            for (INativeAdData ad : ads) {
                ((NativeAdData) ad).setListener(listener);
            }
            listener.onAdSuccess(ads);
        }, (code, msg) -> {
            if (!destroyed) {
                listener.onAdFailed(new NativeAdError(code, msg));
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
