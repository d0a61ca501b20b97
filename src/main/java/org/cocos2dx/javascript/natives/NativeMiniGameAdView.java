/*
 * Shows a small native ad from the HeyTap mobile ad SDK at a vertical position the game supplies,
 * through the single instance that init stores in nativeAdView. JavaNativeAdCreator clears
 * isCanShow, records a height adjustment, and has creatorAd inflate the layout, compute adHeight
 * and btnHeight, attach the layout hidden and create the NativeAd. JavaNativeAdShow sets
 * isCanShow, clears isHide, hides the banner, stores the position and starts a load whose result
 * reaches ShowAd through onAdSuccess. ShowAd converts the position to screen pixels, moves the
 * container, binds the ad and shows it. Calls must come in the order init, JavaNativeAdCreator,
 * JavaNativeAdShow.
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
import org.cocos2dx.javascript.utils.ViewUtils;

public class NativeMiniGameAdView extends SDKClass implements INativeAdListener {

    private static final String TAG = "JS NativeMiniAdView";
    private INativeAdData mINativeAdData;
    private NativeAd mNativeAd;
    AppActivity appActivity;
    /**
     * Set by init. The static entry points and the click listeners reach the instance only through
     * it.
     */
    static NativeMiniGameAdView nativeAdView;
    private RelativeLayout mNativeContainerLayout;

    private AQuery mAQuery;
    /**
     * Pixels added to the button height and also used as the padding height. creatorAd raises zero
     * or negative values to 1.
     */
    private float addHeight = 0;

    @Override
    public void init(Context context) {

        Log.i(TAG, "init: 开始初始化mini原生广告啦");

        super.init(context);
        appActivity = (AppActivity) context;
        nativeAdView = this;

        this.mAQuery = new AQuery(appActivity);

    }

    /**
     * Called last in creatorAd, so each create replaces the NativeAd that loadAd uses.
     */
    private void initData(){
        // The earlier ad is released before a new one takes its place.
        if (this.mNativeAd != null) {
            this.mNativeAd.destroyAd();
        }
        this.mNativeAd = new NativeAd(this.appActivity,"YOUR_MINIGAME_AD_POS_ID", this);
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

    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {

        Log.i(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());

    }

    /**
     * Does nothing until creatorAd has created mNativeAd.
     */
    public void loadAd() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

    private int maxHeight ;

    private float movePosY;

    /**
     * Cleared by JavaNativeAdCreator and set by JavaNativeAdShow, so a load that finishes after a
     * create but before a show is dropped.
     */
    private boolean isCanShow = false;

    /**
     * Runs from onAdSuccess. It needs the views from the last creatorAd and the adHeight and
     * btnHeight computed there.
     */
    public void ShowAd() {

        if (!isCanShow){
            return;
        }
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

            FrameLayout frameLayout = appActivity.findViewById(R.id.content_minigame);
            frameLayout.measure(0, 0);

            // movePosY is in the game's design units, and moveY is the resulting pixel shift from
            // the centred position.
            float moveY = 0;

            // map the game's 750x1334 design coordinate to screen pixels
            if (appActivity.getResources().getDisplayMetrics().widthPixels < 750) {
                // Example: 720x1280 px gives (1334 / 1280) * (750 / 720) ≈ 1.086, so moveY ≈ 1.086 *
                // movePosY.
                float heightScale = 1334.0f /appActivity.getResources().getDisplayMetrics().heightPixels;
                moveY = heightScale  * nativeAdView.movePosY  * ((750.0f / appActivity.getResources().getDisplayMetrics().widthPixels));

            } else {
                float heightScale = 1334.0f /appActivity.getResources().getDisplayMetrics().heightPixels;
                // Example: height 2400 px gives 2 - 1334 / 2400 ≈ 1.444, so moveY ≈ 1.444 * movePosY.
                moveY =  (2.0f - heightScale) * nativeAdView.movePosY  ;

            }
            Log.i(TAG,"移动坐标:"+moveY);

            int offsetY = 0;
            // At density 3.0 with addHeight 60, adHeight 330 and btnHeight 390 give offsetY = 330 - 195
            // = 135. The translation is then moveY + 150. The second branch is reached only when
            // addHeight is between 0 and 1, because btnHeight then truncates to adHeight.
            if (btnHeight > adHeight){
                 offsetY = adHeight - btnHeight /2;
            }else{
                 offsetY = adHeight /2;
            }

            mNativeContainerLayout.setTranslationY(moveY + offsetY + 15);


            ImageView img = appActivity.findViewById(R.id.img_minigame);
            INativeAdFile nativeAdFile = null;
            // Images take priority over icons. With neither, the image view is left as it is.
            if (this.mINativeAdData.getImgFiles() != null && this.mINativeAdData.getImgFiles().size() > 0) {
                nativeAdFile = this.mINativeAdData.getImgFiles().get(0);
            }else if (this.mINativeAdData.getIconFiles()!=null && this.mINativeAdData.getIconFiles().size() > 0) {
                nativeAdFile = this.mINativeAdData.getIconFiles().get(0);
            }
            if (nativeAdFile != null) {
                Log.i(TAG, "showAd -----222 " + nativeAdFile.getUrl());
                showImage(nativeAdFile.getUrl(), img);
            }

            this.mAQuery
                    .id(R.id.title_minigame)
                    .text(this.mINativeAdData.getTitle() != null?this.mINativeAdData.getTitle():"");

            this.mAQuery
                    .id(R.id.desc_minigame)
                    .text(this.mINativeAdData.getDesc() != null?this.mINativeAdData.getDesc():"");

            this.mAQuery
                    .id(R.id.close_btn_minigame)
                    .clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            nativeAdView.HideAd();
                        }
                    });

            // The click is reported to the SDK before the ad is hidden.
            this.mAQuery
                    .id(R.id.click_btn_minigame)
                    .text("")
                    .clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mINativeAdData.onAdClick(v);
                            nativeAdView.HideAd();
                        }
                    });


            Button btn = mNativeContainerLayout.findViewById(R.id.click_btn_minigame);
            // The button takes btnHeight, the same height creatorAd gave the whole attached view,
            // and is pinned to the bottom of its RelativeLayout parent.
            btn.getLayoutParams().height = btnHeight;
            ((RelativeLayout.LayoutParams) btn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The impression is reported before the container is made visible.
            this.mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_minigame));

            if (isCanShow){
               mNativeContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showImage(String url, ImageView img) {
        Log.i(TAG, "showAd -----showImage " + url+"  " + img);
        Glide.with(appActivity)
                .load(url)
                .into(img);
    }

    /**
     * Base heights in dp, converted with dp2px in creatorAd. At density 3.0 both give 330 px.
     */
    private int baseHeight = 110;
    private int btnBaseHeight = 110;

    private boolean isHide = false;

    /**
     * posy is stored before the UI-thread post, so ShowAd reads it when the ad arrives. The banner
     * is hidden before the load starts.
     */
    public static void JavaNativeAdShow(float posy){
        nativeAdView.isCanShow = true;
        nativeAdView.isHide = false;

        //显示原生前隐藏横幅广告
        BannerView.JavaBannerAdHide();

        nativeAdView.movePosY = posy;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdShow: 显示mini原生" + nativeAdView.movePosY);
                if (!nativeAdView.isHide){
                    nativeAdView.StartShowAd();
                }
            }
        });

    }

    public void StartShowAd(){
        this.loadAd();
    }

    /**
     * Computed by creatorAd and read in ShowAd for the offset and the button height. Both stay 0
     * until the first create.
     */
    int adHeight = 0;
    int btnHeight = 0;

    /**
     * Clearing isCanShow here means an ad that loads before the next JavaNativeAdShow is not
     * shown.
     */
    public static void JavaNativeAdCreator(float height){
        nativeAdView.isCanShow = false;
        nativeAdView.addHeight = height;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdCreator: 创建原生" + nativeAdView.addHeight);
                nativeAdView.creatorAd();
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero. At density 2.75, 110
     * dp gives 302.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
    public void creatorAd(){
        // Called from JavaNativeAdCreator, this already runs on the UI thread, so runOnUiThread
        // executes the body at once.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                View view = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_minigame, null);
                if (addHeight <= 0) {
                    addHeight = 1;
                }

                adHeight = dp2px(appActivity,baseHeight);
                // Example at density 3.0 with addHeight 60: adHeight = 330 and btnHeight = 330 +
                // 60 = 390. With the clamped value 1, btnHeight is 331.
                btnHeight = (int)(dp2px(appActivity,btnBaseHeight)+ addHeight);

                // The attached view is btnHeight tall, spans the full width and is centred
                // vertically.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                       LinearLayout.LayoutParams.MATCH_PARENT, btnHeight);
                params.gravity = Gravity.CENTER;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_minigame);
                appActivity.addContentView(view, params);

                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_minigame);
                mNativeContainerLayout.setVisibility(View.GONE);

                // With addHeight 60 the padding row is 60 px, the amount by which btnHeight
                // exceeds adHeight. Fractions are truncated.
                if (addHeight > 0){
                    LinearLayout paddingView = appActivity.findViewById(R.id.padding_minigame);
                    LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,(int)(addHeight));
                    paddingView.setLayoutParams(paddingParams);
                }

                initData();

            }
        });
    }

    public static void JavaNativeAdHide(){
        // Set on the calling thread, where JavaNativeAdShow clears it, so the later of the two
        // calls wins. ShowAd checks it too, so a load still in flight is not shown.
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
     * Only hides the view. The NativeAd and the ad data stay, and the next JavaNativeAdShow loads
     * again.
     */
    public void HideAd(){
        mNativeContainerLayout.setVisibility(View.GONE);
        Log.i(TAG,"原生我又重新加载啦");
    }
}
