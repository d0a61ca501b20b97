/*
 * Shows an interstitial ad when asked from outside Java. The static JavaInterstitialShow moves to
 * the UI thread through the instance that init saved, and ShowAd clears the retry flag and starts
 * a load. Each load builds a new InterstitialAd with this object as its listener, and onAdReady
 * shows the ad once it has loaded. A failed load is retried once; after that the isFromError flag
 * blocks further reloads until the next ShowAd. init must run before JavaInterstitialShow, because
 * the static field and the activity are set only there.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;

public class InterstitialView extends SDKClass implements IInterstitialAdListener {
    /**
     * Instance recorded by init so the static entry point can reach it; it stays null until init
     * runs.
     */
    static InterstitialView interstitial;
    private static String TAG ="JS Interstitial";
    private String pos_id = "";
    private InterstitialAd mInterstitialAd;
    AppActivity appActivity;
    /**
     * True once a failed load has been retried. Only ShowAd resets it, so each show request gets
     * at most one retry.
     */
    private boolean isFromError = false;

    @Override
    public void init(Context context) {
        super.init(context);
        Log.d(TAG,"initData: 初始化插屏广告");
        appActivity = (AppActivity) context;
        interstitial = this;
        Log.d(TAG,"initData: 初始化插屏广告2");
    }
    private void initData() {
        // After these checks an empty pos_id becomes Constants.INTERSTITIAL_POS_ID, and any other
        // value is kept as it is.
        if (pos_id.equals("") || pos_id.equals(Constants.INTERSTITIAL_POS_ID)){
            pos_id = Constants.INTERSTITIAL_POS_ID;
        }
        if (pos_id .equals(Constants.INTERSTITIAL_POS_ID)){
            pos_id = Constants.INTERSTITIAL_POS_ID;
        }
        Log.i(TAG, "initData: 显示插屏广告 图片 id:"+pos_id);
        // Each request replaces mInterstitialAd, so onAdReady shows the newest ad.
        mInterstitialAd = new InterstitialAd(appActivity, pos_id);
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.loadAd();
    }
    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    @Deprecated
    public void onAdFailed(String errMsg) {
        Log.d(TAG, "onAdFailed:errMsg=" + (errMsg == null ? "" : errMsg));
        // Only the first failure reloads. Later failures are just logged until ShowAd clears the
        // flag. The int-code overload below follows the same rule.
        if(!isFromError){
            isFromError = true;
            initData();
        }
    }
    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady 开始show");
        // Shows as soon as loading completes, so a single ShowAd call both loads and displays the
        // ad.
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
    public void onAdFailed(int code, String msg){
        Log.d(TAG, "onAdFailed code:"+code +", msg:"+msg);
        if(!isFromError){
            Log.i(TAG, "onAdFailed:  --- > 再次显示插屏广告");
            isFromError = true;
            initData();
        }
    }

    public static void JavaInterstitialShow(){
        Log.i(TAG, "JavaInterstitialShow: 显示官方插屏" );
        // Throws NullPointerException if init has not run, since interstitial is null until then.
        interstitial. appActivity.runOnUiThread(new Runnable() {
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
