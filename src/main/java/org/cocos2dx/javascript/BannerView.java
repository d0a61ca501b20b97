/*
 * Shows a bottom-aligned banner ad through the MobAd SDK. One shared instance, kept in the static
 * field banner, is reached by both the static entry points and the SDK callbacks. init must run
 * first: it stores the activity and, on the UI thread, overlays a full-screen container.
 * JavaBannerAdShow replaces any earlier ad with a new BannerAd and starts loading it, and
 * onAdReady makes it visible unless JavaBannerAdHide was called in the meantime. isLoad, isShow,
 * isHide and isFromError are the shared state, and a failure triggers one fresh retry per show
 * request.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import org.cocos2dx.javascript.natives.NativeBannerAdView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;

public class BannerView extends SDKClass implements IBannerAdListener {
    private BannerAd mBannerAd = null;
    private static String TAG = "JS Banner";
    // 是否已经加载了banner
    private boolean isLoad = false;
    // 是否需要显示
    private boolean isShow = false;
    // 是否已请求隐藏：加载中请求隐藏后，加载完成也不显示
    private boolean isHide = false;

    AppActivity appActivity;
    private String pos_id = "";
    static BannerView banner;
    private RelativeLayout containerLayout;
    private RelativeLayout.LayoutParams layoutParams;

    @Override
    public void init(Context context) {
        super.init(context);
        // The cast means init needs an AppActivity context. The static methods below go through
        // banner.appActivity, so calling them before init throws NullPointerException.
        appActivity = (AppActivity) context;
        banner = this;
        Log.i(TAG, "init: 开始初始化banner广告啦");
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                containerLayout = new RelativeLayout(appActivity);
                // The container fills the whole window on top of the existing content.
                // layoutParams give each ad view full width and its own height, pinned to the
                // bottom.
                appActivity.addContentView(containerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        });
    }

    private void initAd() {
        // An empty id falls back to Constants.BANNER_POS_ID; any other value is kept as it is.
        if (pos_id.equals("") || pos_id.equals(Constants.BANNER_POS_ID)) {
            pos_id = Constants.BANNER_POS_ID;
        }
        if (pos_id.equals(Constants.BANNER_POS_ID)) {
            pos_id = Constants.BANNER_POS_ID;
        }
        Log.i(TAG, "initAd:  显示官方banner id：" + pos_id);
        // The earlier ad is released and its view taken out, so only the new one can show.
        if (banner.mBannerAd != null) {
            containerLayout.removeView(banner.mBannerAd.getAdView());
            banner.mBannerAd.destroyAd();
        }
        //创建广告对象
        banner.mBannerAd = new BannerAd(appActivity, pos_id);
        // The new ad is not loaded yet, so ShowBanner loads it.
        banner.isLoad = false;
        //设置监听
        banner.mBannerAd.setAdListener(banner);
        //调用 getAdView 得到 View,将 View 添加到自己的页面中
        View view = banner.mBannerAd.getAdView();
        //如果不为空添加到布局对象中
        if (view != null) {
            containerLayout.addView(view, layoutParams);
        }
        banner.ShowBanner();
    }

    public static void JavaBannerAdShow() {
        Log.i(TAG, "JavaBannerAdShow: 调用官方banner");
        banner.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaBannerAdShow: 显示banner");
                // Both flags are reset on every show request. Clearing isFromError re-arms the
                // single retry in onAdFailed, and clearing isHide lets onAdReady show the new ad.
                banner.isFromError = false;
                banner.isHide = false;
                banner.initAd();
            }
        });
    }

    public void ShowBanner() {
        // If an ad is already loaded, the native banner is hidden and this one is shown. Otherwise
        // loadAd is started, and onAdReady calls back here with isLoad set to true unless a hide came
        // in between.
        if (banner.isLoad) {
            banner.isShow = true;
            Log.e(TAG, "ShowBanner: 我要显示banner");
            NativeBannerAdView.JavaNativeAdHide();
            banner.mBannerAd.getAdView().setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "ShowBanner: 我要加载banner");
            banner.mBannerAd.loadAd();
        }
    }

    public static void JavaBannerAdHide() {
        Log.i(TAG, "JavaBannerAdHide: 隐藏官方banner");
        banner.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaBannerAdHide: 隐藏banner");
                banner.HideBanner();
            }
        });

    }

    public void HideBanner() {
        Log.e(TAG, "ShowBanner: 我要隐藏banner");
        if (banner.mBannerAd != null) {
            // INVISIBLE hides the view but keeps its place in the container. The ad object is kept
            // until the next initAd destroys it.
            banner.mBannerAd.getAdView().setVisibility(View.INVISIBLE);
        }
        banner.isShow = false;
        banner.isHide = true;
    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        banner.isLoad = true;
        // A hide requested while the ad loaded keeps it hidden.
        if (!banner.isHide) {
            banner.ShowBanner();
        }
    }

    @Override
    public void onAdClose() {
        banner.isShow = false;
        Log.d(TAG, "onAdClose");
        // Clearing isLoad means a later ShowBanner on this ad calls loadAd again instead of only
        // making the view visible.
        banner.isLoad = false;
    }

    @Override
    public void onAdShow() {
        banner.isLoad = true;
        banner.isShow = true;
        Log.d(TAG, "onAdShow");
    }

    private boolean isFromError = false;

    @Override
    public void onAdFailed(String msg) {
        // isFromError is set before initAd, so a second failure of the retried ad stops here; only
        // JavaBannerAdShow clears the flag. Example: a load fails, one new BannerAd is built and
        // loaded, it fails too, and nothing further happens.
        banner.isLoad = false;
        banner.isShow = false;
        Log.d(TAG, "onAdFailed:errMsg=" + (null == msg ? "" : msg));
        if (!isFromError) {
            Log.i(TAG, "onAdFailed: 再次显示banenr");
            isFromError = true;
            banner.initAd();
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        // Same single-retry rule as the one-argument overload, sharing the isFromError flag with
        // it.
        banner.isLoad = false;
        banner.isShow = false;
        Log.d(TAG, code + "onAdFailed:errMsg=  ——》 " + code + ", msg:" + msg);
        if (!isFromError) {
            Log.i(TAG, "onAdFailed: 再次显示banenr");
            isFromError = true;
            banner.initAd();
        }
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

}
