/*
 * Shows one native ad in a card laid over the game's content view, for the third layout style.
 * Static entry points reach the single instance that init stores. JavaNativeAdCreator inflates the
 * card, sizes it from dp constants plus the height passed in, and creates the ad object.
 * JavaNativeAdShow hides the banner and requests an ad, and onAdSuccess hands the first result to
 * ShowAd, which positions, fills and reveals the card. JavaNativeAdHide and the card's two buttons
 * hide it again. init must run before any static call, and isHide and movePosY are shared between
 * the calling thread and the UI thread.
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

/**
 * 第三种样式
 */
public class NativeThreeAdView extends SDKClass implements INativeAdListener {


    private static final String TAG = "JS NativeThreeAdView";

    /**
     * Set by init to the latest instance; every static method and both click listeners act through
     * it.
     */
    static NativeThreeAdView nativeAdView ;

    /**
     * Cast from the context given to init; it hosts the card views and runs the UI-thread work.
     */
    AppActivity appActivity;

    /**
     * Recreated by initData on each creatorAd run; loadAd does nothing while it is still null, so
     * a show before the first create requests nothing.
     */
    private NativeAd mNativeAd;
    private RelativeLayout mNativeContainerLayout;
    private float addHeight = 0;//底边栏被去掉的高度用于补充改size
    private int baseHeight = 110;//原生广告基础高度
    private int btnBaseHeight = 110; //原生广告点击按钮的基础高度
    /**
     * Position passed to JavaNativeAdShow, scaled by ShowAd into the card's vertical translation.
     */
    private float movePosY ;

    /**
     * First ad of the last successful load; ShowAd and the click listener both read it.
     */
    private INativeAdData mINativeAdData;


    /**
     * True means a hide was requested. It stops a show that was posted but has not
     * run yet, or the display of an ad still loading.
     */
    private boolean isHide = false;

    /**
     * Bound to appActivity in init, used to set text and click listeners by view id.
     */
    private AQuery mAQuery;
    private int maxHeight;

    @Override
    public void init(Context context) {
        Log.i(TAG, "init: 开始初始化Three原生广告啦" );
        super.init(context);
        // The cast throws ClassCastException if the context is not an AppActivity.
        appActivity = (AppActivity) context;
        nativeAdView = this;
        mAQuery = new AQuery(appActivity);
    }



    private void initData(){
        // The earlier ad is released before a new one takes its place.
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        // Registers this object as listener, so load results come back through onAdSuccess,
        // onAdFailed and onAdError.
        mNativeAd = new NativeAd(appActivity,"YOUR_NATIVE_POS_ID",this);
    }


    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        Log.i(TAG, "ShowAd: s1" );
        // Only the first ad of a non-empty list is used; a null or empty list leaves the card as
        // it was.
        if(list != null && list.size()>0){
            Log.i(TAG, "ShowAd: s2" );
            mINativeAdData = list.get(0);
            ShowAd();
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        // Failures are only logged; no retry is made and the card stays hidden.
        Log.i(TAG, "加载原生广告失败,错误码：" + nativeAdError.toString());
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Log.i(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
    }

    /**
     * 请求广告
     */
    public void loadAd() {
        if (mNativeAd != null) {
            // The result arrives later through the listener callbacks, not as a return value.
            mNativeAd.loadAd();
        }
    }

    public void ShowAd() {
        // A hide requested while the ad loaded keeps it hidden.
        if (isHide) {
            return;
        }
        Log.i(TAG, "ShowAd: s3" );
        Log.i(TAG,"showAd -----"+mINativeAdData.getCreativeType()+" "+mINativeAdData.isAdValid()+"  "+(mINativeAdData != null)+" data : "+mINativeAdData.getImgFiles()+" icon: "+mINativeAdData.getIconFiles());
        // Only valid ads whose creative type is 3, 6, 7 or 8 pass; any other ad is dropped with
        // nothing shown.
        if (mINativeAdData != null && mINativeAdData.isAdValid() && (mINativeAdData.getCreativeType() == 3
                || mINativeAdData.getCreativeType() == 6
                || mINativeAdData.getCreativeType() == 7
                || mINativeAdData.getCreativeType() == 8
                )) {
            FrameLayout content = appActivity.findViewById(R.id.content_three);
            content.measure(0, 0);
            //防缩放居中
            float dst = 0;
            float designHeight = 1334f;
            float designWidth = 750f;
            //在小于设计分辨率的手机上
            if (appActivity.getResources().getDisplayMetrics().widthPixels < designWidth) {
                dst = (designHeight / appActivity.getResources().getDisplayMetrics().heightPixels) * nativeAdView.movePosY * (designWidth / appActivity.getResources().getDisplayMetrics().widthPixels);
            } else {
                //在大于设计分辨率的手机上
                dst = ((2 - (designHeight / appActivity.getResources().getDisplayMetrics().heightPixels)) * nativeAdView.movePosY);
            }
            // On a 1080x2340 screen the wider branch gives (2 - 1334/2340) * 100, about 143, for
            // movePosY 100.
            Log.i(TAG, "移动坐标:" + dst);
            // Integer division. At density 3 with addHeight 1, adHeight is 330 and btnHeight is
            // 331, so offsetY = 330-165 = 165. The first branch holds whenever addHeight adds at
            // least one pixel.
            int offsetY = btnHeight > adHeight ? adHeight - btnHeight / 2 : adHeight / 2;
            // Translation is the scaled position plus offsetY plus a fixed 15 pixels; with the
            // 720x1280 numbers, 108.6 + 165 + 15 = 288.6.
            mNativeContainerLayout.setTranslationY(dst + offsetY + 15);
            Log.i(TAG, "ShowAd: 移动后坐标：" + mNativeContainerLayout.getTranslationY() +" ----- "+offsetY);
            // The first image file is preferred, then the first icon; with neither, the image view
            // keeps whatever it showed before.
            if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size()>0){
                INativeAdFile iNativeAdFile = mINativeAdData.getImgFiles().get(0);
                ImageView imageView = appActivity.findViewById(R.id.img_three);
                Log.i(TAG,"showAd -----22222 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),imageView);
            }else if(mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size()>0){
                INativeAdFile iNativeAdFile = mINativeAdData.getIconFiles().get(0);
                ImageView imageView = appActivity.findViewById(R.id.img_three);
                Log.i(TAG,"showAd -----3333 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),imageView);
            }
            // A null title or description is replaced by an empty string before it is set.
            mAQuery.id(R.id.title_three).text(mINativeAdData.getTitle() != null ?mINativeAdData.getTitle():"");
            mAQuery.id(R.id.desc_three).text(mINativeAdData.getDesc()!= null ? mINativeAdData.getDesc():"");

            // Listeners are set again on every show, replacing those bound for the earlier ad.
            mAQuery.id(R.id.close_btn_three).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nativeAdView.HideAd();
                }
            });

            mAQuery.id(R.id.click_btn_three).text("").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported to the ad with the tapped view before the card hides.
                    mINativeAdData.onAdClick(view);
                    nativeAdView.HideAd();
                }
            });

            Button btn = mNativeContainerLayout.findViewById(R.id.click_btn_three);
            // The button takes the pixel height chosen in creatorAd and is pinned to the bottom;
            // the cast needs its layout params to be RelativeLayout.LayoutParams.
            btn.getLayoutParams().height = btnHeight;
            ((RelativeLayout.LayoutParams) btn.getLayoutParams()).addRule(
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The impression is reported on the card container just before it becomes visible.
            mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_three));
            mNativeContainerLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 加载图片-使用Glide
     */
    private void showImage(String url, ImageView imageView) {
        Log.i(TAG,"showAd -----showImage "+url+"  "+imageView);
        // Glide loads asynchronously, bound to appActivity's lifecycle; dontAnimate drops the
        // fade-in when the image arrives.
        Glide.with(appActivity).load(url).dontAnimate().into(imageView);
    }

    /**
     * 显示原生广告
     */
    public static void JavaNativeAdShow(float posy) {
        // The banner is hidden before this ad is requested.
        BannerView.JavaBannerAdHide();
        // Clearing the flag here re-allows showing after an earlier hide.
        nativeAdView.isHide = false;
        nativeAdView.movePosY = posy;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdShow: 显示three原生  " + nativeAdView.movePosY );
                // If JavaNativeAdHide was called after this call, no ad is requested.
                if (!nativeAdView.isHide) {
                    nativeAdView.StartShowAd();
                }
            }
        });
    }



    public static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels by display density and truncates; at density 3, 110 dp gives 330.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Pixel heights set in creatorAd and read in ShowAd; both stay 0 until creatorAd has run.
     */
    int adHeight = 0,btnHeight = 0;
    /**
     * 启动广告
     */
    public void StartShowAd() {
        // Only a load is requested; the card appears later in ShowAd, once the load succeeds.
        loadAd();
    }

    /**
     * 创建原生view
     */
    public static void JavaNativeAdCreator(float height) {
        // Each call replaces the content view and the NativeAd of the call before.
        nativeAdView.addHeight = height;

        Log.i(TAG, "JavaNativeAdCreator: addheight " + nativeAdView.addHeight);
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdCreator: 创建原生");
                // creatorAd posts again to the UI thread; since this already runs there,
                // runOnUiThread executes it at once.
                nativeAdView.creatorAd();
            }
        });
    }


    public void creatorAd(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //图片加载配置
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                // Inflated without a parent; the layout params below decide its size in the
                // content view.
                View view = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_three, null);
                if (addHeight <= 0) { //安全区域为零的机型
                    addHeight = 1;
                }
                // adHeight is the base in pixels and btnHeight adds addHeight, so at density 3
                // with addHeight 24 they are 330 and 354.
                adHeight = dp2px(appActivity, baseHeight);
                btnHeight = (int) (dp2px(appActivity, btnBaseHeight) + addHeight );
                // The whole card is as tall as the button and centred in the content view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
                params.gravity = Gravity.CENTER;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_three);
                appActivity.addContentView(view, params);
                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_three);
                // The card starts hidden until ShowAd reveals it.
                mNativeContainerLayout.setVisibility(View.GONE);
                // addHeight is at least 1 by now, so the padding row always gets addHeight pixels,
                // truncated.
                if (addHeight > 0) {
                    LinearLayout layout = appActivity.findViewById(R.id.padding_three);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) addHeight);
                    layout.setLayoutParams(layoutParams1);
                }
                // The ad object is recreated after the new views exist, so ShowAd's id lookups
                // fill the new card.
                NativeThreeAdView.this.initData();
            }
        });
    }


    /**
     * 隐藏
     */
    public static void JavaNativeAdHide() {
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
     * 隐藏
     */
    public void HideAd() {
        // Only hides the card; the ad object, its data and the views are kept. It needs creatorAd
        // to have run first.
        mNativeContainerLayout.setVisibility(View.GONE);
        Log.i(TAG, "原生我又重新加载啦");
    }
}
