package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in for the ad SDK's manager; the ad service is not rebuilt here. It gives out the ads that
 * its caller has put in for a position id, and answers each load later on the main looper, as a
 * network SDK would.
 */
public class MobAdManager {
    public static final int CODE_NO_AD = 1003;
    private static final String TAG = "MobAdManager";
    private static final MobAdManager INSTANCE = new MobAdManager();

    private final Map<String, List<INativeAdData>> ads = new HashMap<>();
    private boolean init = false;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        init = true;
        Log.i(TAG, "init: " + appId + " debug=" + initParams.isDebug());
    }

    public void exit(Context context) {
        init = false;
        Log.i(TAG, "exit");
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Puts in an ad for the position: a plain one without data, or native ones with theirs.
     */
    public void putAd(String posId, INativeAdData... data) {
        ads.put(posId, Arrays.asList(data));
    }

    public void removeAds() {
        ads.clear();
    }

    /**
     * What the position has is taken now; the answer comes later on the main looper.
     */
    public void load(String posId, Consumer<List<INativeAdData>> ready, BiConsumer<Integer, String> failed) {
        List<INativeAdData> fill = ads.get(posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill != null) {
                ready.accept(fill);
            } else {
                failed.accept(CODE_NO_AD, "no ad for position " + posId);
            }
        });
    }
}
