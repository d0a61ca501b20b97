/*
 * Loads an interstitial video ad through the MobAd SDK each time JavaInterstitialShow is called,
 * and shows it as soon as it is ready. init stores the activity and the shared static instance.
 * JavaInterstitialShow runs ShowAd on the UI thread, which re-arms the retry flag and builds a new
 * InterstitialVideoAd with this object as listener; onAdReady then calls showAd. A failed load is
 * retried once per request.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;

public class InterstitialVideoView extends SDKClass implements IInterstitialVideoAdListener {

    private static String TAG = "JS InterstitialVideo";
    private InterstitialVideoAd mInterstitialAd;
    AppActivity appActivity;
    private String pos_id = "";
    static InterstitialVideoView interstitial;


    @Override
    public void init(Context context) {
        super.init(context);
        Log.d(TAG, "initData: 初始化插屏广告");
        appActivity = (AppActivity) context;
        interstitial = this;
        Log.d(TAG, "initData: 初始化插屏广告2");
    }

    private void initData() {
        // An empty id falls back to Constants.INTERSTITIAL_VIDEO_POS_ID.
        if (pos_id.equals("") || pos_id.equals(Constants.INTERSTITIAL_VIDEO_POS_ID)) {
            pos_id = Constants.INTERSTITIAL_VIDEO_POS_ID;
        }
        if (pos_id.equals(Constants.INTERSTITIAL_VIDEO_POS_ID)) {
            pos_id = Constants.INTERSTITIAL_VIDEO_POS_ID;
        }
        Log.i(TAG, "initData: 显示插屏视频id：" + pos_id);
        // Each call makes a new ad object and drops the reference to the previous one.
        mInterstitialAd = new InterstitialVideoAd(appActivity, pos_id, this);
        mInterstitialAd.loadAd();
        Log.d(TAG, "initData: load插屏广告");
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    private boolean isFromError = false;

    @Override
    public void onAdFailed(String msg) {
        Log.d(TAG, "onAdFailed:errMsg=" + (null == msg ? "" : msg));
        if (!isFromError) {
            isFromError = true;
            Log.i(TAG, "onAdFailed: 再次显示插屏视频");
            initData();
        }
    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady 开始Show");
        // Showing happens straight from the ready callback, so there is no separate show step
        // after loading.
        mInterstitialAd.showAd();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed code: ---》  " + code + ", msg:" + msg);
        if (!isFromError) {
            isFromError = true;
            Log.i(TAG, "onAdFailed: 再次显示插屏视频");
            initData();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        Log.d(TAG, "onVideoPlayComplete");
    }


    public static void JavaInterstitialShow() {
        // The UI thread is reached through BannerView's shared instance. Both BannerView.init and
        // this class's init must have run first, or this throws NullPointerException.
        BannerView.banner.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaInterstitialShow: 显示插屏");
                interstitial.ShowAd();
            }
        });
    }

    public void ShowAd(){
        isFromError = false;
        initData();
    }

}
