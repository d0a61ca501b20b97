/*
 * Shows a native interstitial-style ad from the HeyTap mobile ad SDK over the Cocos game screen,
 * driven by static calls from the game through the single instance that init stores in
 * nativeAdView. JavaNativeAdCreator records a height adjustment, and on the UI thread creatorAd
 * inflates and sizes the ad layout, attaches it hidden, and builds a NativeAd that reports back to
 * this listener. JavaNativeAdShow then loads an ad, and onAdSuccess hands the first result to
 * ShowAd, which fills the image, title, description and buttons and makes the container visible.
 * Load and reporting errors call InterstitialView.JavaInterstitialShow, and JavaNativeAdHide sets
 * isHide and hides the container. init must run before any static call, and creatorAd before a
 * show, or the static field and the views are still null.
 */
package org.cocos2dx.javascript.natives;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import org.cocos2dx.javascript.InterstitialView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.ViewUtils;

public class NativeInsertAdView extends SDKClass implements INativeAdListener{

    private static final String TAG = "JS NativeInsertAdView";
    private INativeAdData mINativeAdData;
    private NativeAd mNativeAd;
    AppActivity appActivity;
    /**
     * Set by init to the instance last initialised. Every static entry point and both click
     * listeners go through it, so none of them can be used before init.
     */
    static NativeInsertAdView nativeAdView;
    private RelativeLayout mNativeContainerLayout;

    private AQuery mAQuery;
    /**
     * Height adjustment from JavaNativeAdCreator. A nonzero value below 10 scales the base height,
     * and any other value is added as pixels. creatorAd uses it for the layout and ShowAd uses it
     * for the button.
     */
    private float addHeight = 0;

    @Override
    public void init(Context context) {

        Log.i(TAG, "init: 开始初始化Insert原生广告啦");

        super.init(context);
        appActivity = (AppActivity) context;
        nativeAdView = this;

        this.mAQuery = new AQuery(appActivity);

    }

    /**
     * Runs at the end of creatorAd on the UI thread. The new NativeAd reports to this instance's
     * INativeAdListener methods.
     */
    private void initData(){
        // The earlier ad is released before a new one takes its place.
        if (this.mNativeAd != null) {
            this.mNativeAd.destroyAd();
        }
        this.mNativeAd = new NativeAd(this.appActivity,"YOUR_INSERT_AD_POS_ID", this);

    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        if (list != null && list.size() > 0) {
            this.mINativeAdData = list.get(0);
            this.ShowAd();

        }

    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {

        Log.i(TAG, "加载原生广告失败,错误码：" + nativeAdError.toString());
        InterstitialView.JavaInterstitialShow();
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {

        Log.i(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
        InterstitialView.JavaInterstitialShow();

    }

    /**
     * Does nothing until creatorAd has built mNativeAd. The result arrives later through
     * onAdSuccess or onAdFailed.
     */
    public void loadAd() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

    private int maxHeight ;

    private float movePosY;

    /**
     * Binds the loaded ad to the views that creatorAd attached, so it needs mNativeContainerLayout
     * to be set. Invalid ad data or a creative type outside the listed ones leaves the container
     * hidden.
     */
    public void ShowAd() {
        // A hide requested while the ad loaded keeps it hidden.
        if (isHide) {
            return;
        }

        Log.i(TAG, "showAd -----" + this.mINativeAdData.getCreativeType() + " " +
                this.mINativeAdData.isAdValid() + "  " + (this.mINativeAdData!=null) + " data : "
                + this.mINativeAdData.getImgFiles() + " icon: " + this.mINativeAdData.getIconFiles());

        if (this.mINativeAdData != null &&
                this.mINativeAdData.isAdValid() &&
                (this.mINativeAdData.getCreativeType() == 3
                || this.mINativeAdData.getCreativeType() == 6
                || this.mINativeAdData.getCreativeType() == 7
                || this.mINativeAdData.getCreativeType() == 8)) {

            FrameLayout frameLayout = appActivity.findViewById(R.id.content_insert);
            frameLayout.measure(0, 0);
            Log.i(TAG, "ShowAd: sss " + appActivity.getResources().getDisplayMetrics().heightPixels
                    + "  " + getScreenHeight(appActivity) + " " + mNativeContainerLayout.getLayoutParams().height
                    +" "+String.valueOf(mNativeContainerLayout.findViewById(R.id.click_btn_insert)));

            // The first image is preferred, and the first icon is used only when there are no
            // images. With neither, the image view keeps whatever it showed before.
            if (this.mINativeAdData.getImgFiles() != null && this.mINativeAdData.getImgFiles().size() > 0) {
                INativeAdFile nativeAdFile = this.mINativeAdData.getImgFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_insert);
                Log.i(TAG, "showAd -----22222 " + nativeAdFile.getUrl());
                showImage(nativeAdFile.getUrl(), img);
            }else if (this.mINativeAdData.getIconFiles()!=null && this.mINativeAdData.getIconFiles().size() > 0) {
                INativeAdFile nativeAdFile = this.mINativeAdData.getIconFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_insert);
                Log.i(TAG, "showAd -----33333 " + nativeAdFile.getUrl());
                showImage(nativeAdFile.getUrl(), img);
            }

            // AQuery looks each id up in the activity, so these calls reach the layout that
            // creatorAd added last.
            this.mAQuery
                    .id(R.id.title_insert)
                    .text(this.mINativeAdData.getTitle() != null?this.mINativeAdData.getTitle():"");

            this.mAQuery
                    .id(R.id.desc_insert)
                    .text(this.mINativeAdData.getDesc() != null?this.mINativeAdData.getDesc():"");

            this.mAQuery
                    .id(R.id.close_btn_insert)
                    .clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            nativeAdView.HideAd();

                        }
                    });

            // The click is passed to the SDK with the clicked view before the ad is hidden.
            this.mAQuery
                    .id(R.id.click_btn_insert)
                    .text("")
                    .clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mINativeAdData.onAdClick(v);
                            nativeAdView.HideAd();
                        }
                    });

            Button btn = mNativeContainerLayout.findViewById(R.id.click_btn_insert);
            Log.i(TAG, "ShowAd:  insetBtnheight1 " + btn.getLayoutParams().height + " " + addHeight);

            // values below 10 scale the base height, larger values are added in pixels
            if (addHeight < 10 &&addHeight != 0 ){
                // Example at density 3.0 with addHeight 1.5: (300 * 3 + 0.5) * 1.5 = 1350.75,
                // truncated to 1350 px.
                btn.getLayoutParams().height = (int)((btnBaseHeight* appActivity.getResources().getDisplayMetrics().density +0.5f )*addHeight);
            }else{
                // Example at density 3.0 with addHeight 60: 900 + 0.5 + 60 = 960.5, truncated to
                // 960 px. With addHeight 0 the button is 900 px, and a negative value shrinks it.
                btn.getLayoutParams().height =  (int)(btnBaseHeight* appActivity.getResources().getDisplayMetrics().density +0.5f + addHeight);
            }

            Log.i(TAG, "ShowAd:  insetBtnheight2 " + btn.getLayoutParams().height );

            // Reports the impression to the SDK against the ad root view before the container
            // becomes visible.
            this.mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_insert));

            mNativeContainerLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Glide loads the picture asynchronously, so it may appear after the container is already
     * shown.
     */
    private void showImage(String url, ImageView img) {
        Log.i(TAG, "showAd -----showImage " + url+"  " + img);
        Glide.with(appActivity)
                .load(url)
                .into(img);
    }

    /**
     * Reads the default display's size in pixels through WindowManager. getScreenHeight below
     * works the same way and appears in the log in ShowAd.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Base heights in dp. baseHeight sizes the whole ad view in creatorAd and btnBaseHeight sizes
     * the click button in ShowAd, each multiplied by the display density.
     */
    private int baseHeight = 300;
    private int btnBaseHeight = 300;

    private boolean isHide = false;

    /**
     * isHide is cleared on the calling thread, where JavaNativeAdHide sets it, and checked on the
     * UI thread and in ShowAd, so a show drops only when a hide is called after it.
     */
    public static void JavaNativeAdShow(){
        nativeAdView.isHide = false;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdShow: 显示插屏原生");
                if (!nativeAdView.isHide){
                    nativeAdView.StartShowAd();
                }
            }
        });
    }

    /**
     * Each show loads a fresh ad, and the ad is displayed later in onAdSuccess.
     */
    public void StartShowAd(){
        this.loadAd();
    }

    /**
     * Must come before JavaNativeAdShow, because the NativeAd that loads the ad is created at the
     * end of creatorAd.
     */
    public static void JavaNativeAdCreator(float height){
        nativeAdView.addHeight = height;
        Log.i(TAG,"JavaNativeAdCreator: addheight ： " + nativeAdView.addHeight);
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdCreator: 创建原生");
                nativeAdView.creatorAd();
            }
        });
    }

    /**
     * Inflates and attaches a new ad layout on every call, in place of the one before, then
     * creates the NativeAd.
     */
    public void creatorAd(){
        // Called from JavaNativeAdCreator, this already runs on the UI thread, so runOnUiThread
        // executes the body at once.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                View view = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_insert, null);
                // Example at density 3.0 with addHeight 0: adHeight = 3 * 300 + 0.5 = 900.5,
                // truncated to 900 px. With addHeight 2 it becomes 900.5 * 2 = 1801 px.
                float ad_layout_density = appActivity.getResources().getDisplayMetrics().density;
                int adHeight = 0;
                if (nativeAdView.addHeight !=0 && nativeAdView.addHeight < 10 ) {
                    adHeight = (int) ((ad_layout_density * nativeAdView.baseHeight + 0.5f) * nativeAdView.addHeight);
                }else{
                    adHeight = (int) (ad_layout_density * nativeAdView.baseHeight + 0.5f + nativeAdView.addHeight);
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, adHeight);
                // The ad view spans the full width and is centred vertically in the content frame.
                params.gravity = Gravity.CENTER;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_insert);
                appActivity.addContentView(view, params);

                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_insert);
                // Stays hidden until ShowAd has filled it with a loaded ad.
                mNativeContainerLayout.setVisibility(View.GONE);

                // Only scale factors above 1 get padding. Example at density 3.0 with addHeight
                // 1.5: 900.5 * 0.5 / 2 = 225.1, so 225 px.
                if (addHeight !=0 && addHeight < 10 && addHeight-1 > 0){
                    LinearLayout paddingView = appActivity.findViewById(R.id.padding_insert);
                    LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,(int) ((ad_layout_density * nativeAdView.baseHeight + 0.5f) * (addHeight-1) / 2));
                    paddingView.setLayoutParams(paddingParams);
                }

                initData();
            }
        });
    }

    public static void JavaNativeAdHide(){
        // Stays true until the next JavaNativeAdShow clears it. Set on the calling thread, where
        // JavaNativeAdShow clears it, so the later of the two calls wins. ShowAd checks it too, so
        // a load still in flight is not shown.
        nativeAdView.isHide = true;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdHide: 隐藏原生");
                nativeAdView.HideAd();
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, truncating the result. At density 3.0, 110
     * dp gives 330.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Only hides the view. The NativeAd and the loaded data stay, and the next show loads a new
     * ad.
     */
    public void HideAd(){
        mNativeContainerLayout.setVisibility(View.GONE);
    }
}
