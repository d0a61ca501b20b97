/*
 * Keeps the app credentials and the ad placement IDs, grouped by ad format, as static final
 * strings that callers read directly by name, so there is no state to set up and no call order to
 * follow.
 */
package org.cocos2dx.javascript.utils;

/**
 * Final with only static fields, so it is used by name rather than subclassed or extended with
 * instance data.
 */
public final class Constants {
    /**
     * The credentials sit beside the placement IDs as plain constants, so changing any of them
     * means rebuilding the app.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    //激励视频
    public static final String REWARD_VIDEO_POS_ID = "368708";
    /**
     * Holds the same value as REWARD_VIDEO_POS_ID, so code choosing between the two requests one
     * placement either way.
     */
    public static final String REWARD_VIDEO_POS_ID2 = "368708";
    //插屏视频
    public static final String INTERSTITIAL_VIDEO_POS_ID = "368702";
    /**
     * As with the reward pair, both interstitial video IDs match, and so do the interstitial and
     * banner pairs below.
     */
    public static final String INTERSTITIAL_VIDEO_POS_ID2 = "368702";
    //插屏
    public static final String INTERSTITIAL_POS_ID = "368703";
    public static final String INTERSTITIAL_POS_ID2 = "368703";
    //开屏广告
    public static final String SPLASH_POS_ID = "368699";
    /**
     * Unlike most second IDs here, this one differs from SPLASH_POS_ID, so the two splash names
     * request different placements.
     */
    public static final String SPLASH_POS_ID2 = "357918";
    //banner
    public static final String BANNER_POS_ID = "368705";
    public static final String BANNER_POS_ID2 = "368705";
    //信息流，ICON
    public static final String NATIVE_ICON_POS_ID = "368704";
    //信息流，banner
    public static final String NATIVE_BANNER_POS_ID = "368705";
    /**
     * NATIVE_BANNER_POS_ID shares its value with BANNER_POS_ID, while this and the next two
     * entries each hold a value of their own.
     */
    public static final String NATIVE_BANNER_POS_ID2 = "370641";
    public static final String NATIVE_BANNER_POS_ID3 = "368706";
    public static final String NATIVE_BANNER_POS_ID4 = "368707";
    //体力不足
    public static final String NATIVE_POWER_POS_ID = "370640";
    //插屏
    public static final String NATIVE_INSERT_POS_ID = "370632";
    //成功广告
    public static final String NATIVE_SUCCESS_POS_ID = "370633";
    //关卡广告
    public static final String NATIVE_LEVEL_POS_ID = "370634";
    //失败广告
    public static final String NATIVE_FAIL_POS_ID = "370635";
    /**
     * Shares its value with NATIVE_POWER_POS_ID, so both names refer to one placement.
     */
    public static final String NATIVE_OTHER_POS_ID = "370640";

    //信息流，模板广告
    public static final String NATIVE_TEMPLET_320X210_POS_ID = "";
    public static final String NATIVE_TEMPLET_640X320_POS_ID = "";
    public static final String NATIVE_TEMPLET_GROUP_320X210_POS_ID = "";
    //横屏开屏广告
    public static final String LAND_SPLASH_POS_ID = "";
    //banner广告
    public static final String MIX_BANNER_POS_ID = "";
    //插屏广告
    public static final String MIX_INTERSTITIAL_POS_ID = "";
    //激励视频
    public static final String NATIVE_REWARD_NORMAL_POS_ID = "";
    public static final String NATIVE_REWARD_RECYCLER_VIEW_POS_ID = "";
    //信息流
    public static final String NATIVE_POS_ID = "";
    public static final String CONTENT_AD_POS_ID = "";
    //信息流
    public static final String NATIVE_512X512_TEXT_ICON_POS_ID = "";
    public static final String NATIVE_640X320_TEXT_IMG_POS_ID = "";
    public static final String NATIVE_320X210_TEXT_IMG_POS_ID = "";
    public static final String NATIVE_GROUP_320X210_TEXT_IMG_POS_ID = "";
    //信息流
    public static final String NATIVE_ADVANCE_512X512_TEXT_ICON_POS_ID = "";
    /**
     * This ADVANCE group matches the four plain native names above one for one by size and layout
     * in its names.
     */
    public static final String NATIVE_ADVANCE_640X320_TEXT_IMG_POS_ID = "";
    public static final String NATIVE_ADVANCE_320X210_TEXT_IMG_POS_ID = "";
    public static final String NATIVE_ADVANCE_GROUP_320X210_TEXT_IMG_POS_ID = "";
    //信息流，视频
    public static final String NATIVE_ADVANCE_VIDEO_POS_ID = "";
    //信息流，视频列表
    public static final String NATIVE_ADVANCE_GROUP_VIDEO_LIST_POS_ID = "";



}
