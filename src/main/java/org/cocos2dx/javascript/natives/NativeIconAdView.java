/*
 * Shows a small native icon ad, attached at the right edge of the screen and shifted down by a
 * caller-supplied position. It works like the get-item panel: static entry points use the instance
 * stored by init and run on the UI thread, with JavaNativeAdCreator building the layout and
 * NativeAd before JavaNativeAdShow asks for a load. onAdSuccess passes the first ad to ShowAd,
 * which positions, fills and reveals the container. The isHide flag is shared between the show and
 * hide paths, so a hide request cancels a show that has not finished yet.
 */
package org.cocos2dx.javascript.natives;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.flyee.xmbyp.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.BannerView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;
import org.cocos2dx.javascript.utils.ViewUtils;

/**
 * Registers itself as the SDK listener, so load results from the ad made in initData come back to
 * onAdSuccess on this object.
 */
public class NativeIconAdView extends SDKClass implements INativeAdListener {
    private final static String TAG ="JS NativeIconAdView";
    /**
     * The last instance that ran init; every static method depends on it, so init must come before
     * them.
     */
    static NativeIconAdView nativeAdView;
    AppActivity appActivity;
    private NativeAd mNativeAd;
    private INativeAdData mINativeAdData;
    private AQuery mAQuery;
    private RelativeLayout mNativeContainerLayout;

    private int maxHeight;

    // 多出的高度
    private float addHeight = 0f;
    // 广告基础高度（dp为单位）
    private int baseHeight = 60;
    // 按钮基础高度（dp为单位）
    private int btnBaseHeight = 60;
    // 移动的坐标
    private float movePosY;

    // 为 true 时已请求隐藏，不再显示
    private boolean isHide = false;

    // 广告的高度
    int adHeight = 0;
    // 按钮的高度
    int btnHeight = 0;

    @Override
    public void init (Context context) {
        Log.i(TAG, "init: 开始初始化Icon原生广告啦");
        super.init(context);
        // Requires an AppActivity, as the cast throws for any other Context.
        appActivity = (AppActivity) context;
        nativeAdView = this;
        mAQuery = new AQuery(appActivity);
    }

    private void initData() {
        // The earlier ad is released before a new one takes its place.
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        // Uses the icon placement id; the ad is not loaded until loadAd.
        mNativeAd = new NativeAd(appActivity, Constants.NATIVE_ICON_POS_ID, this);
        Log.i(TAG, "initData: ");
    }

    @Override
    public void onAdSuccess(List<INativeAdData> list){
        Log.i(TAG, "ShowAd: s1");
        // A null or empty list is dropped, and only its first entry is used.
        if (list != null && list.size() > 0) {
            Log.i(TAG, "ShowAd: s2");
            mINativeAdData = list.get(0);
            ShowAd();
        }
    }

    /**
     * 加载原生广告失败
     */
    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        // Only logged, so nothing is displayed for this request.
        Log.i(TAG,"加载原生广告失败,错误码：" + nativeAdError.toString());
    }

    /**
     * 调用原生广告统计方法出错
     */
    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Log.i(TAG,"调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
    }

    public void loadAd() {
        // Does nothing until creatorAd has created mNativeAd.
        if (mNativeAd != null) {
            Log.i(TAG, "loadAd: ");
            mNativeAd.loadAd();
        }
    }

    public void ShowAd() {
        // A hide requested while the ad loaded keeps it hidden.
        if (isHide) {
            return;
        }
        Log.i(TAG, "ShowAd: s3");
        Log.i(TAG,"showAd -----"+mINativeAdData.getCreativeType() + " " + mINativeAdData.isAdValid() + "  " + (mINativeAdData != null) + " data : "+ mINativeAdData.getImgFiles() + " icon: " + mINativeAdData.getIconFiles());
        // Invalid ads and creative types other than 3, 6, 7 and 8 are skipped, leaving the
        // container hidden.
        if (mINativeAdData != null && mINativeAdData.isAdValid() && (mINativeAdData.getCreativeType() == 3
                || mINativeAdData.getCreativeType() == 6
                || mINativeAdData.getCreativeType() == 7
                || mINativeAdData.getCreativeType() == 8)) {

            FrameLayout layout = appActivity.findViewById(R.id.content_icon);
            layout.measure(0, 0);

            float y;
            // For a 720×1280 screen and movePosY 100, this gives 100 × (1334/1280) × (750/720) ≈
            // 108.6.
            if (appActivity.getResources().getDisplayMetrics().widthPixels < 750) {
                y = (nativeAdView.movePosY * (1334f / appActivity.getResources().getDisplayMetrics().heightPixels))
                        * (750f / appActivity.getResources().getDisplayMetrics().widthPixels);
            } else {
                // For a screen 2340 pixels high and movePosY 100, this gives 100 × (2 − 1334/2340)
                // ≈ 143.0.
                y = (nativeAdView.movePosY * (2-(1334f / appActivity.getResources().getDisplayMetrics().heightPixels)));
            }
            Log.i(TAG, "移动坐标:" + y);
            int offsetY = 0;

            // The offset is zero here, so the container moves by the scaled position plus a fixed
            // 650 pixels, e.g. 108.6 becomes 758.6.
            mNativeContainerLayout.setTranslationY(y+offsetY + 650);
            
            Log.i(TAG, "ShowAd: 移动后坐标：" + mNativeContainerLayout.getTranslationY() + " ----- " + offsetY);
            // The first image file is used if present, otherwise the first icon; if there is
            // neither, the ImageView keeps its previous content.
            if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0){
                INativeAdFile iNativeAdFile = mINativeAdData.getImgFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_icon);
                Log.i(TAG,"showAd -----22222 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),img);
            } else if(mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                INativeAdFile iNativeAdFile = mINativeAdData.getIconFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_icon);
                Log.i(TAG,"showAd -----3333 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),img);
            }

            // Closing only hides the view and does not set isHide, so a later show request still
            // displays. The listener is set anew on every ShowAd.
            mAQuery.id(R.id.close_btn_icon).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdView.HideAd();
                }
            });

            // The button's text is cleared before its click handler is set.
            mAQuery.id(R.id.click_btn_icon).text("").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before hiding, and isHide is left as it was.
                    mINativeAdData.onAdClick(v);

                    nativeAdView.HideAd();
                }
            });

            // The impression is reported with the icon container view, just before it is made
            // visible.
            mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_icon));
            mNativeContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showImage(String url,ImageView img){
        Log.i(TAG,"showAd -----showImage "+url + "  " + img);
        // dontAnimate makes Glide set the loaded picture without a fade, and the load runs
        // asynchronously.
        Glide.with(appActivity).load(url).dontAnimate().into(img);
    }

    // 显示原生广告
    public static void JavaNativeAdShow(float moveY) {
        // The banner is hidden first. isHide is cleared here, so only a later hide cancels this
        // show, while it waits on the UI thread or while the ad loads.
        BannerView.JavaBannerAdHide();
        nativeAdView.isHide = false;
        // Read later by ShowAd, once the SDK reports a successful load.
        nativeAdView.movePosY = moveY;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdShow: 显示icon原生  " + nativeAdView.movePosY);
                if (!nativeAdView.isHide) {
                    // Starts a load only; the icon appears when onAdSuccess runs.
                    nativeAdView.StartShowAd();
                }
            }
        });
    }

    /**
     * Converts dp to pixels with the screen density and truncates the fraction.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    // 开始显示广告
    public void StartShowAd() {
        // Each call asks the SDK for a new ad rather than reusing the loaded one.
        loadAd();
    }

    // 创建原生
    public static void JavaNativeAdCreator() {
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdCreator: 创建原生");
                // creatorAd posts to the UI thread once more, so the layout is built on a later
                // loop pass.
                nativeAdView.creatorAd();
            }
        });
    }
    /**
     * Each call inflates a new copy of the icon layout in place of the one before.
     */
    public void creatorAd() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化图片加载工具
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                // 初始化原生布局
                View layout = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_icon, null);

                // 添加到主布局，靠右显示
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Sized to its content and attached at the right edge; vertical placement comes
                // from the translation in ShowAd.
                params.gravity= Gravity.RIGHT;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_icon);
                appActivity.addContentView(layout, params);

                // Found only after addContentView has attached the new layout.
                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_icon);
                // Hidden until ShowAd fills it.
                mNativeContainerLayout.setVisibility(View.GONE);

                // 初始化广告数据
                initData();
            }
        });
    }

    // 隐藏原生
    public static void JavaNativeAdHide() {
        // Stays true until the next JavaNativeAdShow clears it. Set on the calling thread, where
        // JavaNativeAdShow clears it, so the later of the two calls wins. ShowAd checks it too, so
        // a load still in flight is not shown.
        nativeAdView.isHide = true;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdHide: 隐藏icon原生");
                // Runs on the UI thread, as the view change requires.
                nativeAdView.HideAd();
            }
        });
    }

    public void HideAd() {
        // Before creatorAd there is no container, so a hide request then does nothing.
        if (mNativeContainerLayout == null) {return;}
        mNativeContainerLayout.setVisibility(View.GONE);
        Log.i(TAG, "原生我又重新加载啦");
    }

}
