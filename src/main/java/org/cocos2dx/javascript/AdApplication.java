/*
 * Application entry point. attachBaseContext installs MultiDex before anything else runs. onCreate
 * then publishes the instance as adApplication, registers activity lifecycle callbacks and starts
 * the MobAd SDK in debug mode. It also flips a hidden ActivityThread flag by reflection and starts
 * Umeng analytics with automatic page collection. The lifecycle callbacks share appCount and
 * isRunInBackground: each started activity adds one, each stopped activity takes one away, and
 * reaching zero marks the app as being in the background until the next start.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdApplication extends Application {
    private String TAG = "JS AdApplication";
    public static AdApplication adApplication;
    public boolean isInitSdk = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, right after super, so the extra dex files
        // can be loaded before onCreate or any SDK class is touched.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adApplication = this;
        initBackgroundCallBack();
        InitParams initParams = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(this, "YOUR_MOBAD_APP_ID", initParams);
        closeAndroidPDialog();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "oppo_guwu3", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Sets the private mHiddenApiWarningShown field of the current ActivityThread to true by
     * reflection. Any failure, such as the class, method or field being absent or access being
     * refused, is printed and ignored, so startup carries on.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化后台回调事件，监听 App 切换到后台和回到前台的触发事件
     */
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: activity A starts (count 1) and B starts over it (2). A stops (1), then
                // B stops (0), so leaveApp runs. The next start finds isRunInBackground set and
                // calls back2App.
                appCount++;
                if (isRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                if (appCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private int appCount = 0;
    private boolean isRunInBackground = false;

    /**
     * 程序回到前台的回调方法
     */
    private void back2App(Activity activity) {
        isRunInBackground = false;
        Log.i(TAG, "back2App: 回到游戏");
    }

    /**
     * 程序切到后台的回调方法
     */
    private void leaveApp(Activity activity) {
        isRunInBackground = true;
        Log.i(TAG, "leaveApp: 进入后台");
    }

}
