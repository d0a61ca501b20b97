/*
 * Each call appends only its event name and argument to MobclickAgent's list, dropping the
 * context.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the analytics SDK's game events; they are recorded by MobclickAgent's stand-in.
 */
public class UMGameAgent {
    public static void init(Context context) {
        MobclickAgent.record("UMGameAgent.init");
    }

    public static void onResume(Context context) {
        MobclickAgent.record("onResume");
    }

    public static void onPause(Context context) {
        MobclickAgent.record("onPause");
    }

    public static void startLevel(String level) {
        MobclickAgent.record("startLevel", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("finishLevel", level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("setPlayerLevel", level);
    }
}
