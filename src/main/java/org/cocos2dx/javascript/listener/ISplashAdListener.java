/*
 * Implements the platform's splash-ad listener with empty bodies, so render, show, click, dismiss
 * and failure events are accepted and ignored.
 */
package org.cocos2dx.javascript.listener;

/**
 * Shares its simple name with the interface it implements, so the interface is written fully
 * qualified to tell the two apart.
 */
public class ISplashAdListener implements com.heytap.msp.mobad.api.listener.ISplashAdListener {
    private static final String TAG = "JS SplashAdListener";

    /**
     * 广告渲染成功回调
     *
     * @param hashCode
     */
    @Override
    public void onAdShow(String hashCode) {
        //广告渲染成功回调
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdShow() {
        //广告展示回调
    }

    /**
     * 广告被点击回调
     */
    @Override
    public void onAdClick() {
        //广告被点击回调
    }

    /**
     * 广告正常播放结束或者点击跳过按钮回调该方法，广告容器可移除广告view
     */
    @Override
    public void onAdDismissed() {
        //广告正常播放结束或者点击跳过按钮回调该方法，广告容器可移除广告view

    }

    /**
     * 广告获取失败
     *
     * @param reason
     */
    @Override
    public void onAdFailed(String reason) {
        //广告获取失败

    }

    @Override
    public void onAdFailed(int errorCode, String msg) {

    }
}
