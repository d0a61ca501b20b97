/*
 * Shows a second native ad slot from the mobile ad SDK as a panel laid over the game activity,
 * driven by static calls from the JavaScript side. JavaNativeAdCreator must run first: on the UI
 * thread it inflates the panel, sizes it from the given height and creates the NativeAd.
 * JavaNativeAdShow hides the banner, stores a vertical position and requests a load. The SDK
 * answers through onAdSuccess, which fills, places and shows the panel in ShowAd. JavaNativeAdHide
 * and the panel's two buttons hide it, and every static entry point works on the instance saved by
 * init.
 */
package org.cocos2dx.javascript.natives;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NativeOtherAdView extends SDKClass implements INativeAdListener
{
    /**
     * Set by init to the latest instance; all static entry points and click handlers use it, so
     * init must run before any of them.
     */
    static NativeOtherAdView nativeAdView;
    AppActivity appActivity;
    private NativeAd mNativeAd;
    private static final String TAG  = "JS NativeOtherAdView";
    /**
     * First ad of the latest successful load; ShowAd reads it, and the click button reports clicks
     * on it.
     */
    private INativeAdData mINativeAdData;
    private AQuery mAQuery;
    /**
     * Root panel found by creatorAd in the inflated layout; ShowAd and HideAd need creatorAd to
     * have run first.
     */
    private RelativeLayout mNativeContainerLayout;
    /**
     * Vertical offset from JavaNativeAdShow in design units, scaled to pixels in ShowAd.
     */
    private float movePosY;
    /**
     * Extra pixels from JavaNativeAdCreator, added to the button height and used as the padding
     * view's height.
     */
    private float addHeight = 0;
    /**
     * Base heights in dp; creatorAd turns them into pixels with dp2px.
     */
    private int baseHeight = 110;
    private int btnBaseHeight = 110;
    /**
     * True from JavaNativeAdHide until the next JavaNativeAdShow.
     */
    private boolean isHide = false;
    private int maxHeight;

    @Override
    public void init(Context context) {
        Log.i(TAG, "init: 开始初始化Other原生广告啦");
        super.init(context);
        appActivity = (AppActivity) context;
        nativeAdView = this;
        mAQuery = new AQuery(appActivity);
    }

    private void initData(){
        // The earlier ad is released before a new one takes its place.
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        // Each creatorAd call builds a fresh NativeAd bound to this listener; loading waits for
        // loadAd.
        mNativeAd = new NativeAd(appActivity, "NATIVE_OTHER_POS_ID", this);
    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        Log.i(TAG, "ShowAd: s1");
        // A null or empty list is ignored and the panel stays as it was; only the first ad is
        // used.
        if(list != null && list.size() > 0){
            Log.i(TAG, "ShowAd: s2");
            mINativeAdData = list.get(0);
            ShowAd();
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        // Failures are only logged, so the panel keeps its current state.
        Log.i(TAG, "加载原生广告失败,错误码：" + nativeAdError.toString());
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Log.i(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
    }

    public void loadAd() {
        // Does nothing until creatorAd has built mNativeAd, so a show before the creator call
        // loads nothing.
        if(mNativeAd != null){
            mNativeAd.loadAd();
        }
    }

    /**
     * Pixel heights of the panel and the click button, set by creatorAd and read by ShowAd for the
     * offset and the button size.
     */
    int adHeight = 0;
    int btnHeight = 0;
    /**
     * Runs when a load succeeds, not when JS asks to show. Types other than 3, 6, 7 or 8, an
     * invalid ad, or a hide requested meanwhile, leave the view hidden.
     */
    public void ShowAd() {
        // A hide requested while the ad loaded keeps it hidden.
        if (isHide) {
            return;
        }
        Log.i(TAG, "ShowAd: s3");
        Log.i(TAG, "showAd -----"+ mINativeAdData.getCreativeType()+" "+ mINativeAdData.isAdValid()+"  "+(mINativeAdData != null)+" data : "+mINativeAdData.getImgFiles() +" icon: "+mINativeAdData.getIconFiles());
        if( mINativeAdData != null && mINativeAdData.isAdValid() &&
        (mINativeAdData.getCreativeType() == 3 ||
                mINativeAdData.getCreativeType() == 6 ||
                mINativeAdData.getCreativeType() == 7 ||
                mINativeAdData.getCreativeType() == 8)){
            FrameLayout content = appActivity.findViewById(R.id.content_other);
            content.measure(0, 0);
            // Convert the position from the 750x1334 design resolution to screen pixels
            float moveY;
            // For a 720x1280 screen a movePosY of 100 gives 1334/1280 × 100 × 750/720, about
            // 108.6; for 1080x1920 it gives (2 − 0.695) × 100, about 130.5.
            if(appActivity.getResources().getDisplayMetrics().widthPixels < 750){
                moveY = (1334.0f /appActivity.getResources().getDisplayMetrics().heightPixels)*nativeAdView.movePosY* (750.0f /appActivity.getResources().getDisplayMetrics().widthPixels);
            }else{
                moveY = (2-(1334.0f /appActivity.getResources().getDisplayMetrics().heightPixels))*nativeAdView.movePosY;
            }
            Log.i(TAG, "移动坐标:"+moveY);
            int targetY ;
            // At density 3 adHeight is 330; addHeight 100 gives btnHeight 430 and targetY 330 −
            // 215 = 115, while addHeight 1 gives 331 and 330 − 165 = 165.
            if(btnHeight> adHeight){
                targetY = adHeight - btnHeight/2;
            }else{
                targetY = adHeight/2;
            }
            // The layout was added centred in the activity, so this shifts the panel down from the
            // centre by the scaled offset, the height term and a fixed 15 pixels.
            mNativeContainerLayout.setTranslationY(moveY + targetY + 15);
            Log.i(TAG, "ShowAd: 移动后坐标："+mNativeContainerLayout.getTranslationY() +" ----- "+targetY);
            // Prefers the first large image, then the first icon; with neither, the image view
            // keeps its earlier content.
            if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size()>0){
                INativeAdFile iNativeAdFile = mINativeAdData.getImgFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_other);
                Log.i(TAG, "showAd -----22222 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),img);
            }else if(mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size()>0){
                INativeAdFile iNativeAdFile = mINativeAdData.getIconFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_other);
                Log.i(TAG, "showAd -----3333 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),img);
            }
            // A null title or description becomes empty text, replacing text left from an earlier
            // ad.
            mAQuery.id(R.id.title_other).text(mINativeAdData.getTitle()!=null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_other).text(mINativeAdData.getDesc()!=null ? mINativeAdData.getDesc() : "");
            // Close only hides; isHide stays false, so a later successful load can show the panel
            // again.
            mAQuery.id(R.id.close_btn_other).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nativeAdView.HideAd();
                }
            });
            // The button's label is cleared; a tap reports the click to the SDK on the tapped
            // view, then hides the panel.
            mAQuery.id(R.id.click_btn_other).text("").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mINativeAdData.onAdClick(view);
                    nativeAdView.HideAd();
                }
            });
            // The button takes btnHeight, the height the whole layout was added with, and is
            // pinned to the panel's bottom.
            Button clickBtn = mNativeContainerLayout.findViewById(R.id.click_btn_other);
            clickBtn.getLayoutParams().height = btnHeight;
            ((RelativeLayout.LayoutParams) clickBtn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The impression is reported on the panel before it becomes visible.
            mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_other));
            mNativeContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showImage(String url, ImageView imageView) {
        Log.i(TAG, "showAd -----showImage "+url+"  "+imageView);
        // Glide loads the URL in the background into the view, without a fade-in.
        Glide.with(appActivity).load(url).dontAnimate().into(imageView);
    }

    /**
     * isHide is cleared on the caller's thread, where JavaNativeAdHide sets it, so of a hide and a
     * show the later call wins: a hide after this skips the load, or the display in ShowAd.
     */
    public static void JavaNativeAdShow(float moveY){
        // The banner is hidden before this native ad is requested.
        BannerView.JavaBannerAdHide();
        nativeAdView.isHide = false;
        nativeAdView.movePosY = moveY;
        // The load is posted to the UI thread, where creatorAd also runs, so it sees the views and
        // ad object creatorAd set up.
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdShow: 显示other原生  "+nativeAdView.movePosY);
                if(!nativeAdView.isHide){
                    nativeAdView.StartShowAd();
                }
            }
        });
    }

    /**
     * Converts dp to pixels by screen density and truncates: at density 3, 110 dp gives 330.
     */
    public static int dp2px(Context context, final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Only starts a load; display happens later in ShowAd from the SDK callback.
     */
    public void StartShowAd(){
        loadAd();
    }

    /**
     * Stores the height on the caller's thread before the posted UI work reads it.
     */
    public static void JavaNativeAdCreator(float height){
        nativeAdView.addHeight = height;
        Log.i(TAG, "JavaNativeAdCreator: addheight "+nativeAdView.addHeight);
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdCreator: 创建原生");
                nativeAdView.creatorAd();
            }
        });
    }

    /**
     * Called from inside a runOnUiThread runnable, so the inner post runs straight away. Each call
     * puts a new inflated copy of the layout in place of the one before.
     */
    public void creatorAd(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sets up the global image loader with default settings each time the panel is
                // built.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                View view = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_other,null);
                // Zero or negative heights are raised to 1 pixel before the sizes below are
                // computed.
                if(addHeight <=0 ) addHeight = 1;
                adHeight = dp2px(appActivity,baseHeight);
                btnHeight = (int) (dp2px(appActivity,btnBaseHeight) +addHeight);
                // The layout is added full-width, btnHeight tall and centred; ShowAd's translation
                // moves it from there.
                FrameLayout.LayoutParams pr = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,btnHeight);
                pr.gravity = Gravity.CENTER;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_other);
                appActivity.addContentView(view,pr);
                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_other);
                // Starts hidden; only ShowAd makes it visible, after a load.
                mNativeContainerLayout.setVisibility(View.GONE);
                if(addHeight>0){
                    // The padding view takes addHeight pixels of height across the full width.
                    LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)addHeight);
                    appActivity.findViewById(R.id.padding_other).setLayoutParams(pp);
                }
                // The ad object is created last, so a load only starts once the views it fills
                // exist.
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
     * Needs creatorAd to have run; the close and click buttons also call it, leaving isHide
     * unchanged.
     */
    public void HideAd(){
        mNativeContainerLayout.setVisibility(View.GONE);
        Log.i(TAG, "原生我又重新加载啦");
    }
}
