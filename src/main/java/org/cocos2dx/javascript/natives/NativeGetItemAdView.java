/*
 * Shows a native ad panel over the game screen at a vertical offset supplied by the caller. Static
 * entry points reach the instance that init stored in nativeAdView and post their work to the UI
 * thread. JavaNativeAdCreator must run first: creatorAd inflates the layout, sizes the click
 * button from addHeight and creates the NativeAd, which loadAd needs. JavaNativeAdShow then
 * requests a load, the SDK answers through onAdSuccess, and ShowAd fills and reveals the panel.
 * The isHide flag is shared by all these steps, and a hide request stops any show that has not
 * happened yet.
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

/**
 * Implements the SDK listener, so the NativeAd built in initData reports its load results back to
 * onAdSuccess and onAdFailed on this object.
 */
public class NativeGetItemAdView extends SDKClass implements INativeAdListener {
    private final static String TAG ="JS NativeGetItemAdView";
    /**
     * Holds the most recently initialized instance, and every static entry point reads it, so none
     * of them may be called before init.
     */
    static NativeGetItemAdView nativeAdView;
    AppActivity appActivity;
    private NativeAd mNativeAd;
    private INativeAdData mINativeAdData;
    private AQuery mAQuery;
    private RelativeLayout mNativeContainerLayout;

    private int maxHeight;

    // 多出的高度
    private float addHeight = 0f;
    // 广告基础高度（dp为单位）
    private int baseHeight = 110;
    // 按钮基础高度（dp为单位）
    private int btnBaseHeight = 110;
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
        Log.i(TAG, "init: 开始初始化getitem原生广告啦");
        super.init(context);
        // The context must be an AppActivity, otherwise this cast throws ClassCastException.
        appActivity = (AppActivity) context;
        nativeAdView = this;
        mAQuery = new AQuery(appActivity);
    }

    /**
     * Converts with the screen density and truncates, e.g. 110 dp at density 2.75 gives 302.5,
     * returned as 302.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    private void initData() {
        // The earlier ad is released before a new one takes its place.
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        // Creating the ad does not load it; loading starts only when loadAd is called on a show
        // request.
        mNativeAd = new NativeAd(appActivity, Constants.NATIVE_SUCCESS_POS_ID, this);
    }

    @Override
    public void onAdSuccess(List<INativeAdData> list){
        // A null or empty result is ignored, and only the first ad of the list is kept and shown.
        if (list != null && list.size() > 0) {
            mINativeAdData = list.get(0);
            ShowAd();
        }
    }

    /**
     * 加载原生广告失败
     */
    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        // Only logs, so the panel stays hidden until the next show request succeeds.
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
        // Before creatorAd has run, mNativeAd is null and the show request does nothing.
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

    public void ShowAd() {
        // A hide requested while the ad loaded keeps it hidden.
        if (isHide) {
            return;
        }
        Log.i(TAG,"showAd -----"+mINativeAdData.getCreativeType() + " " + mINativeAdData.isAdValid() + "  " + (mINativeAdData != null) + " data : "+ mINativeAdData.getImgFiles() + " icon: " + mINativeAdData.getIconFiles());
        // Only a valid ad of creative type 3, 6, 7 or 8 is shown; any other leaves the panel
        // hidden.
        if (mINativeAdData != null && mINativeAdData.isAdValid() && (mINativeAdData.getCreativeType() == 3
                || mINativeAdData.getCreativeType() == 6
                || mINativeAdData.getCreativeType() == 7
                || mINativeAdData.getCreativeType() == 8)) {

            FrameLayout layout = appActivity.findViewById(R.id.content_getitem);
            layout.measure(0, 0);

            float y;
            // Narrow screens scale by both axes, e.g. movePosY 100 on a 720×1280 screen gives 100
            // × (1334/1280) × (750/720) ≈ 108.6.
            if (appActivity.getResources().getDisplayMetrics().widthPixels < 750) {
                y = (nativeAdView.movePosY * (1334f / appActivity.getResources().getDisplayMetrics().heightPixels))
                        * (750f / appActivity.getResources().getDisplayMetrics().widthPixels);
            } else {
                // Wider screens use height alone, e.g. movePosY 100 at height 2340 gives 100 × (2
                // − 1334/2340) ≈ 143.0.
                y = (nativeAdView.movePosY * (2-(1334f / appActivity.getResources().getDisplayMetrics().heightPixels)));
            }
            Log.i(TAG, "移动坐标:" + y);
            int offsetY = 0;
            // After creatorAd, btnHeight is adHeight plus at least one pixel, so this branch is
            // the one normally taken; at density 2 with addHeight 1, adHeight 220 and btnHeight
            // 221 give 220 − 110 = 110.
            if (btnHeight > adHeight) {
                offsetY = adHeight - btnHeight/2;
            } else {
                offsetY = adHeight/2;
            }

            // The offset is added to the scaled position, along with a further 15 pixels.
            mNativeContainerLayout.setTranslationY(y+offsetY + 15);
            Log.i(TAG, "ShowAd: 移动后坐标：" + mNativeContainerLayout.getTranslationY() + " ----- " + offsetY);
            // The first image file is preferred, with the first icon as a fallback; if both are
            // empty the ImageView is left unchanged.
            if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0){
                INativeAdFile iNativeAdFile = mINativeAdData.getImgFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_getitem);
                Log.i(TAG,"showAd -----22222 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),img);
            } else if(mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                INativeAdFile iNativeAdFile = mINativeAdData.getIconFiles().get(0);
                ImageView img = appActivity.findViewById(R.id.img_getitem);
                Log.i(TAG,"showAd -----33333 "+iNativeAdFile.getUrl());
                showImage(iNativeAdFile.getUrl(),img);
            }

            // A null title or description is shown as empty text rather than passed on.
            mAQuery.id(R.id.title_getitem).text((mINativeAdData.getTitle() != null)? mINativeAdData.getTitle():"");
            mAQuery.id(R.id.desc_getitem).text(mINativeAdData.getDesc() != null? mINativeAdData.getDesc():"");

            // Closing only hides the panel and leaves isHide false, so the next show request
            // works. Each ShowAd sets these listeners again on the same views.
            mAQuery.id(R.id.close_btn_getitem).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdView.HideAd();
                }
            });

            mAQuery.id(R.id.click_btn_getitem).text("").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to the SDK before the panel hides. Hiding here leaves
                    // isHide untouched, so a later show call still works.
                    mINativeAdData.onAdClick(v);

                    nativeAdView.HideAd();
                }
            });
            // 按钮高度更改

            // 动态设置按钮高度
            Button androidButton = mNativeContainerLayout.findViewById(R.id.click_btn_getitem);
            // btnHeight is in pixels, as computed by creatorAd. The cast requires the button's
            // parent to be a RelativeLayout.
            androidButton.getLayoutParams().height = btnHeight;
            ((RelativeLayout.LayoutParams) androidButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The impression is reported to the SDK with the ad's container view before the panel
            // becomes visible.
            mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_getitem));
            mNativeContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showImage(String url,ImageView img){
        Log.i(TAG,"showAd -----showImage "+url + "  " + img);
        // Glide loads the URL into the ImageView asynchronously, so the picture can appear after
        // the panel does.
        Glide.with(appActivity).load(url).into(img);
    }

    // 显示原生广告
    public static void JavaNativeAdShow(float moveY) {
        // The banner is hidden first, so the two ads do not show together.
        BannerView.JavaBannerAdHide();
        // Cleared on the calling thread while the check runs later on the UI thread, so a hide
        // called in between still wins.
        nativeAdView.isHide = false;
        // Stored for ShowAd, which reads it only after the asynchronous load succeeds.
        nativeAdView.movePosY = moveY;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdShow: 显示getitem原生" + nativeAdView.movePosY);
                if (!nativeAdView.isHide) {
                    nativeAdView.StartShowAd();
                }
            }
        });
    }

    // 开始显示广告
    public void StartShowAd() {
        // Only starts a fresh load; showing happens later in onAdSuccess, so each show request
        // costs a new ad request.
        loadAd();
    }

    // 创建原生
    public static void JavaNativeAdCreator(float addHeight) {
        // Stored before posting, because creatorAd reads addHeight later on the UI thread.
        nativeAdView.addHeight = addHeight;
        Log.i(TAG, "JavaNativeAdCreator:  add height: " + nativeAdView.addHeight);
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdCreator: 创建原生");
                // creatorAd posts again to the UI thread, so the layout is built on a later pass
                // of the message loop.
                nativeAdView.creatorAd();
            }
        });
    }
    public void creatorAd() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化图片加载工具
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                // 初始化原生布局
                // Each call inflates a new copy of the layout in place of the one before.
                View layout = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_getitem, null);

                // A value of zero or below becomes one pixel, which keeps btnHeight above adHeight
                // and the padding branch below in use.
                if (addHeight <= 0) { addHeight = 1f; }

                // dp换算为像素高度
                adHeight = dp2px(appActivity, baseHeight);
                // At density 2 with addHeight 30, this gives 220 + 30 = 250 pixels, which also
                // becomes the height of the whole added layout.
                btnHeight = (int) (dp2px(appActivity, btnBaseHeight) + addHeight);

                // 添加到主布局，居中显示
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, btnHeight);
                // The layout is placed at the vertical centre of the screen, and ShowAd then moves
                // the container with a translation.
                params.gravity= Gravity.CENTER;
                // A later call replaces the earlier copy, so the lookups by id find this one.
                ViewUtils.removeView(appActivity, R.id.content_getitem);
                appActivity.addContentView(layout, params);

                // Looked up after addContentView, since the id resolves only once the layout is
                // attached.
                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_getitem);
                // Kept hidden until ShowAd has an ad to fill it with.
                mNativeContainerLayout.setVisibility(View.GONE);

                // 设置填充高度
                if (addHeight > 0) {
                    // The padding row takes the extra addHeight in pixels, matching the amount
                    // added to the button.
                    LinearLayout addPadding = appActivity.findViewById(R.id.padding_getitem);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)addHeight);
                    addPadding.setLayoutParams(layoutParams);
                }

                // 初始化广告数据
                initData();
            }
        });
    }

    // 隐藏原生
    public static void JavaNativeAdHide() {
        // Blocks show requests until JavaNativeAdShow clears the flag again.
        // Set on the calling thread, where JavaNativeAdShow clears it, so the later of the two
        // calls wins. ShowAd checks it too, so a load still in flight is not shown.
        nativeAdView.isHide = true;
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaNativeAdHide: 隐藏原生");
                // Hides only the view; the loaded ad data and the NativeAd stay in place.
                nativeAdView.HideAd();
            }
        });
    }

    public void HideAd() {
        // Changes visibility only, so a later ShowAd reuses the same views and listeners.
        mNativeContainerLayout.setVisibility(View.GONE);
    }

}
