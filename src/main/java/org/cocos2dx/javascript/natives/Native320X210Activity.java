/*
 * Runs a screen that loads one native text-and-image ad on demand and renders it into a hidden
 * container. onCreate sets the layout and the image loader, initView binds the load and show
 * buttons, and initData creates the NativeAd with this activity as its listener. Pressing load
 * calls the SDK, whose onAdSuccess keeps the first ad and enables the show button. showAd then
 * fills the views and reports the impression, and onDestroy releases the NativeAd.
 */
package org.cocos2dx.javascript.natives;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.androidquery.AQuery;
import com.flyee.xmbyp.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 原生文字图片广告App样式页面
 */
public class Native320X210Activity extends Activity implements INativeAdListener {

    private static final String TAG = "NativeAdvance320X210Activity";

    private AQuery mAQuery;
    private NativeAd mNativeAd;

    /**
     * First ad of the latest successful load; null until onAdSuccess runs, and replaced by each
     * later success.
     */
    private INativeAdData mINativeAdData;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_text_img_320_210);
        // 初始化 ImageLoader，主要用于加载大图片使用
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // initView runs first because it creates mAQuery, which onAdSuccess uses to enable the
        // show button.
        initView();
        initData();
    }

    private void initView() {
        mAQuery = new AQuery(this);

        // The container stays hidden until showAd. AQuery binds the buttons below to loadAd and
        // showAd by method name, so those two methods must stay public under these names. The show
        // button starts disabled until a load succeeds.
        findViewById(R.id.native_ad_container).setVisibility(View.GONE);

        // 加载广告
        mAQuery.id(R.id.load_native_ad_bn).clicked(this, "loadAd");

        // 显示广告
        mAQuery.id(R.id.show_native_ad_bn).clicked(this, "showAd").enabled(false);
    }

    /**
     * Does nothing if initData has not created the NativeAd yet; the result arrives later through
     * onAdSuccess or onAdFailed.
     */
    public void loadAd() {
        if (null != mNativeAd) {
            mNativeAd.loadAd();
        }
    }

    public void showAd() {
        // Renders only a loaded ad that the SDK still reports as valid; otherwise the press has no
        // effect.
        if (null != mINativeAdData && mINativeAdData.isAdValid()) {
            findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                showImage(mINativeAdData.getImgFiles().get(0).getUrl(), findViewById(R.id.img_iv));
            }
            if (mINativeAdData.getLogoFile() != null) {
                showImage(mINativeAdData.getLogoFile().getUrl(), findViewById(R.id.logo_iv));
            }

            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            // Closing hides the container and disables show, so showing again needs another
            // successful load.
            mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                    mAQuery.id(R.id.show_native_ad_bn).enabled(false);
                }
            });

            mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the pressed view to the SDK so it can handle the ad click.
                    mINativeAdData.onAdClick(v);
                }
            });

            // 记录广告展示
            mINativeAdData.onAdShow(findViewById(R.id.native_ad_container));
        }
    }

    /**
     * load Image
     *
     * @param url
     * @param iv
     */
    private void showImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    private void initData() {
        // 初始化原生广告（Start）
        // 创建NativeAd对象，注意创建该对象之后AdId不要再修改.
        mNativeAd = new NativeAd(this, "309874", this);
        // 初始化原生广告（End）
    }

    @Override
    protected void onDestroy() {
        if (null != mNativeAd) {
            mNativeAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onAdSuccess(List list) {
        if (list != null && list.size() > 0) {
            // Only the first element is cast and kept. A null or empty list leaves the old ad and
            // the show button as they were.
            mINativeAdData = (INativeAdData) list.get(0);
            mAQuery.id(R.id.show_native_ad_bn).enabled(true);
            Toast.makeText(this, "加载原生广告成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Toast.makeText(this, "加载原生广告失败,错误码：" + nativeAdError.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        // 调用原生广告统计方法的出错回调。
        Toast.makeText(this, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString(), Toast.LENGTH_LONG).show();
    }
}
