/*
 * Shows a native ad as a banner over the game activity, and falls back to the standard banner in
 * BannerView when two loads in a row fail. Static entry points reach the single instance through
 * nativeAdView, which init sets, and post their work to the UI thread. JavaNativeAdCreator must
 * run before a show, because creatorAd inflates the layout and sets the container and pixel
 * heights that ShowAd uses. Each show resets the retry flag and calls initData, which picks the
 * next position id, replaces the NativeAd and loads. onAdSuccess renders through ShowAd, and a
 * failure retries once with the next id.
 */
package org.cocos2dx.javascript.natives;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class NativeBannerAdView extends SDKClass implements INativeAdListener {

    private static final String TAG = "JS NativeBannerAdView";

    /**
     * Set by init by casting its context, so init needs an AppActivity.
     */
    AppActivity appActivity;
    /**
     * Handle to the most recently initialised instance; the static entry points dereference it and
     * fail with a NullPointerException if init has not run.
     */
    public static NativeBannerAdView nativeAdView;

    private AQuery mAQuery;
    private NativeAd mNativeAd;
    private INativeAdData mINativeAdData;
    /**
     * Base ad and button heights in dp; creatorAd converts them to pixels in adHeight and
     * btnHeight.
     */
    private int baseHeight = 70;
    private int btnBaseHeight = 70;
    private String pos_id = "";
    private RelativeLayout mNativeContainerLayout = null;
    /**
     * True once a failed load has been retried; the next failure then falls back to the standard
     * banner.
     */
    private boolean isFromError = false;
    private boolean isShowNativeAd = false;
    private boolean isHide = false;
    private float movePosY;
    /**
     * Extra height in pixels, added to the button height and used as the padding height.
     */
    private float addHeight = 0;
    int adHeight = 0;
    int btnHeight = 0;

    /**
     * super.init runs first, then the instance registers itself in nativeAdView. AQuery is bound
     * to the activity, so its id lookups search the activity's views.
     */
    public void init(Context app) {
        Log.i(TAG, "init: 开始初始化Banner原生广告啦");
        super.init(app);
        appActivity = ((AppActivity) app);
        nativeAdView = this;
        // init AQ Utility
        mAQuery = new AQuery(appActivity);
    }

    // 初始化广告数据
    private void initData() {
        // 按当前广告位切换到下一个广告位id
        if (!pos_id.equals("")&&!pos_id.equals(Constants.NATIVE_BANNER_POS_ID2)){
            // Starting from empty, successive calls give NATIVE_BANNER_POS_ID, then ID2, then ID
            // again, so a retry always tries the other id. ID3 and ID4 swap with each other, and
            // any other value is kept.
            if (pos_id.equals(Constants.NATIVE_BANNER_POS_ID)){
                pos_id = Constants.NATIVE_BANNER_POS_ID2;
            }else if (pos_id.equals(Constants.NATIVE_BANNER_POS_ID4)){
                pos_id = Constants.NATIVE_BANNER_POS_ID3;
            }else if (pos_id.equals(Constants.NATIVE_BANNER_POS_ID3)){
                pos_id = Constants.NATIVE_BANNER_POS_ID4;
            }
        } else {
            pos_id = Constants.NATIVE_BANNER_POS_ID;
        }

        Log.i(TAG, "initAd:  显示原生banner id：" + pos_id);
        // The earlier ad is released before a new one takes its place.
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        // This instance is the listener, so the load result comes back to onAdSuccess, onAdFailed
        // or onAdError.
        mNativeAd = new NativeAd(appActivity, pos_id, this);

        // 加载广告
        loadAd();
    }

    // 广告加载成功回调
    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        // Only the first ad is used; a null or empty list shows nothing and triggers no retry.
        if (list != null && list.size() > 0) {
            mINativeAdData = list.get(0);
            ShowAd();
        }
    }

    // 广告加载失败回调
    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Log.i(TAG, "加载原生广告失败,错误码：" + nativeAdError.toString());
        // Example: a show resets isFromError to false, and the first failure sets it and reloads
        // with the other id. If that load also fails, isFromError is already true and the standard
        // banner is shown instead.
        if (isFromError) {
            //如果原生广告展示失败，展示普通banner
            BannerView.JavaBannerAdShow();
        } else {
            Log.i(TAG, "onAdError: 再次显示原生abnner");
            isFromError = true;
            initData();
        }
        nativeAdView.isShowNativeAd = false;
    }

    // 广告统计方法出错回调
    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        // 调用原生广告统计方法出错
        Log.i(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
        //如果原生广告展示失败，展示普通banner
        if (isFromError) {
            BannerView.JavaBannerAdShow();
        } else {
            Log.i(TAG, "onAdError: 再次显示原生abnner");
            isFromError = true;
            initData();
        }
        nativeAdView.isShowNativeAd = false;
    }

    public void loadAd() {
        if (null != mNativeAd) {
            mNativeAd.loadAd();
        }
    }


    public void ShowAd() {
        // A hide requested while the ad loaded keeps it hidden.
        if (isHide) {
            return;
        }
        Log.i(TAG, "showAd -----" + mINativeAdData.getCreativeType() + " " + mINativeAdData.isAdValid() + "  " + (null != mINativeAdData) + " data : " + mINativeAdData.getImgFiles() + " icon: " + mINativeAdData.getIconFiles());
        // Renders only valid ads of creative types 3, 6, 7 or 8; any other type leaves the
        // container hidden.
        if (null != mINativeAdData && mINativeAdData.isAdValid() && (mINativeAdData.getCreativeType() == 3 || mINativeAdData.getCreativeType() == 6 || mINativeAdData.getCreativeType() == 7 || mINativeAdData.getCreativeType() == 8)) {

            FrameLayout mContentContainerLayout = appActivity.findViewById(R.id.content_banner_new);
            mContentContainerLayout.measure(0, 0);

            float moveY;
            // Scales movePosY by screen size. Narrower than 750 px: a 720x1280 screen with y 100
            // gives 1334/1280 × 100 × 750/720 ≈ 108.6. Otherwise: a 1080x1920 screen with y 100
            // gives (2 − 1334/1920) × 100 ≈ 130.5.
            if (appActivity.getResources().getDisplayMetrics().widthPixels < 750) {
                moveY = ((float) 1334) / appActivity.getResources().getDisplayMetrics().heightPixels * nativeAdView.movePosY * (((float) 750) / appActivity.getResources().getDisplayMetrics().widthPixels);
            } else {
                moveY =(2-(float)1334/appActivity.getResources().getDisplayMetrics().heightPixels)*nativeAdView.movePosY;
            }
            Log.i(TAG, "移动坐标:" + moveY);
            int addY = 0;
            // Example: at density 2 with addHeight 20, adHeight is 140 and btnHeight 160, so addY
            // = 140 − 80 = 60 and the container moves down by moveY + 75. Integer division drops
            // half pixels.
            if (btnHeight > adHeight) {
                addY = adHeight - btnHeight / 2;
            } else {
                addY = adHeight / 2;
            }
            // mNativeContainerLayout comes from creatorAd, which therefore must have run before a
            // load succeeds.
            mNativeContainerLayout.setTranslationY(moveY + addY + 15f);
            Log.i(TAG, "移动坐标后:" + mNativeContainerLayout.getTranslationY());

            // Prefers the first large image, then the first icon; with neither, the image view
            // keeps whatever it showed before.
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                INativeAdFile bigFile = mINativeAdData.getImgFiles().get(0);
                ImageView view = appActivity.findViewById(R.id.img_banner_new);
                showImage(bigFile.getUrl(), view);
            } else if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                INativeAdFile bigFile = mINativeAdData.getIconFiles().get(0);
                ImageView view = appActivity.findViewById(R.id.img_banner_new);
                showImage(bigFile.getUrl(), view);
            }

            mAQuery.id(R.id.title_banner_new).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_banner_new).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            mAQuery.id(R.id.close_btn_banner_new).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdView.HideAd();
                }
            });
            // The button's label is cleared; a press reports the click to the SDK and then hides
            // the banner.
            mAQuery.id(R.id.click_btn_banner_new).text("").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mINativeAdData.onAdClick(v);
                    nativeAdView.HideAd();
                }
            });
            Button btn = mNativeContainerLayout.findViewById(R.id.click_btn_banner_new);
            // The button takes the full btnHeight and sits at the bottom; the cast requires its
            // parent in the layout to be a RelativeLayout.
            btn.getLayoutParams().height = btnHeight;
            ((RelativeLayout.LayoutParams) btn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // 记录广告展示
            mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_banner_new));

            // Made visible only after the views are filled and the impression is reported; the
            // standard banner is then asked to hide.
            mNativeContainerLayout.setVisibility(View.VISIBLE);
            nativeAdView.isShowNativeAd = true;
            //默认显示原生就隐藏普通banner
            BannerView.JavaBannerAdHide();
        }
    }

    public static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels with the display density and truncates; 70 dp at density 3 gives
        // 210.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * load Image
     *
     * @param url
     * @param iv
     */
    private void showImage(String url, ImageView iv) {
        Log.i(TAG, "showAd -----showImage " + url + "  " + iv);
        Glide.with(appActivity).load(url).into(iv);
    }

    //原生展示ad入口
    public static void JavaNativeAdShow(float y) {
        //默认显示原生就隐藏普通banner
        BannerView.JavaBannerAdHide();
        // The posted runnable checks isHide, so a hide called after this, before the runnable
        // runs, cancels this show.
        nativeAdView.isHide = false;
        nativeAdView.movePosY = y;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdShow: 显示banner原生" + nativeAdView.movePosY);
                if (!nativeAdView.isHide) {
                    nativeAdView.StartShowAd();
                }
            }
        });
    }

    //开始展示广告
    public void StartShowAd() {
        // Clears the retry flag so each show gets exactly one retry before the fallback.
        isFromError = false;
        initData();
    }

    //原生广告视图创建入口
    public static void JavaNativeAdCreator(float addHeight) {
        // Stored before posting so creatorAd sizes the view with it; creatorAd's own runOnUiThread
        // then runs at once, as it is already on the UI thread.
        nativeAdView.addHeight = addHeight;
        Log.i(TAG, "JavaNativeAdCreator: addheight" + nativeAdView.addHeight);
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdView.creatorAd();
            }
        });
    }

    /**
     * Each call puts a new copy of the layout in place of the one before.
     */
    public void creatorAd() {
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                View layout = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_banner_new, null);
                // Values of zero or less become 1, so the padding branch below always runs.
                if (addHeight <= 0) {
                    addHeight = 1;
                }
                adHeight = dp2px(appActivity, baseHeight);
                // Example: density 2 and addHeight 20 give adHeight 140 and btnHeight 160; the new
                // view is that tall, full width and centred.
                btnHeight = (int) (dp2px(appActivity, btnBaseHeight) + addHeight);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, btnHeight);
                params.gravity = Gravity.CENTER;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_banner_new);
                appActivity.addContentView(layout, params);

                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_banner_new);
                mNativeContainerLayout.setVisibility(View.GONE);

                if (addHeight > 0) {
                    LinearLayout padding = appActivity.findViewById(R.id.padding_banner_new);
                    LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (addHeight));
                    padding.setLayoutParams(cparams);
                }
            }
        });
    }

    //原生隐藏ad入口
    public static void JavaNativeAdHide() {
        // Marks the ad as hidden so a pending show runnable skips itself.
        // Set on the calling thread, where JavaNativeAdShow clears it, so the later of the two
        // calls wins. ShowAd checks it too, so a load still in flight is not shown.
        nativeAdView.isHide = true;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i(TAG, "JavaNativeAdHide: 隐藏原生");
                nativeAdView.HideAd();
            }
        });
        //同时隐藏普通banner
        BannerView.JavaBannerAdHide();
    }

    //隐藏广告
    public void HideAd() {
        // Does nothing before creatorAd has created the container.
        if (null == mNativeContainerLayout) {
            return;
        }
        mNativeContainerLayout.setVisibility(View.GONE);
        nativeAdView.isShowNativeAd = false;
        Log.i(TAG, "原生我又重新加载啦");
    }
}
