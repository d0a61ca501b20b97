/*
 * Loads and plays a rewarded video on request and reports the outcome to the game script.
 * JavaVideoAdShow moves to the UI thread, clears the retry flag and calls initData, which releases
 * any earlier ad and starts a load with this object as listener; onAdSuccess then plays the ad. A
 * failed load is retried once. A second failure, or a loaded ad that is not ready, calls the
 * script's FailRewardVideoAds after 500 ms on the GL thread, and onReward calls RewardVideoAds the
 * same way. init must run first, because it sets the static instance and the activity that every
 * static path uses.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoView extends SDKClass implements IRewardVideoAdListener {
    /**
     * Set by init. JavaVideoAdShow and every timer task reach the activity through this field.
     */
    static RewardVideoView rewardVideoView ;
    private static String TAG = "JS RewardVideo";
    private TextView mStatusTv;
    private String mRewardTips;
    private String pos_id = "";
    private RewardVideoAd mRewardVideoAd;
    AppActivity appActivity;
    /**
     * Set after the first failed load, so the second failure reports to the script instead of
     * reloading. JavaVideoAdShow clears it.
     */
    private boolean isFromError = false;

    @Override
    public void init(Context context) {
        super.init(context);
        Log.d(TAG, "initData: 初始化视频广告");
        appActivity = (AppActivity) context;
        rewardVideoView = this;
    }

    private void initData() {
        // An empty pos_id resolves to Constants.REWARD_VIDEO_POS_ID, and any other value is kept.
        if (pos_id.equals("") || pos_id.equals(Constants.REWARD_VIDEO_POS_ID)) {
            pos_id = Constants.REWARD_VIDEO_POS_ID;
        }
        if (pos_id.equals(Constants.REWARD_VIDEO_POS_ID)) {
            pos_id = Constants.REWARD_VIDEO_POS_ID;
        }
        Log.i(TAG, "initData: 显示激励视频广告  id:" + pos_id);
        // Every request builds a new ad object with this class as listener. Showing happens from
        // onAdSuccess. The earlier ad is released first.
        if (mRewardVideoAd != null) {
            destroyVideo();
        }
        mRewardVideoAd = new RewardVideoAd(appActivity, pos_id, this);
        //FetchTimeout-拉取广告超时时间
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(params);
        Log.d(TAG, "loadVideo: 请求加载视频广告");

    }

    private void loadVideo() {
        // Starts a load of the existing ad after 500 ms on the GL thread, so mRewardVideoAd must
        // already have been built by initData.
        java.util.Timer timer = new java.util.Timer();
        timer.schedule(
            new java.util.TimerTask() {
                @Override
                public void run() {
                    rewardVideoView.appActivity.runOnGLThread( new Runnable(){
                        public void run(){
                            RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000L).build();
                            mRewardVideoAd.loadAd(params);
                            Log.d(TAG, "loadVideo: 请求加载视频广告");
                        }
                    });
                }
            },
                500 // 延迟 0.5 秒执行任务
        );
    }

    public static void JavaVideoAdShow() {
        // Throws NullPointerException if init has not run.
        rewardVideoView.appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "JavaVideoAdShow: 显示视频广告");
                        // Clearing the flag here gives each show request its own single retry.
                        rewardVideoView.isFromError = false;
                        rewardVideoView.initData();

                    }
                });
    }

    public void playVideo() {
        // Plays only when the SDK reports the ad ready. Otherwise the script is told of the
        // failure after 500 ms instead of waiting for readiness.
        if (mRewardVideoAd.isReady()) {
            Log.d(TAG, "playVideo: 播放视频广告");
            mRewardVideoAd.showAd();
        } else {
            final java.util.Timer timer = new java.util.Timer();
            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling from inside the one-shot task lets the timer's background
                            // thread end once it has fired.
                            timer.cancel();
                            // JavaScript is evaluated through runOnGLThread because the Cocos
                            // script engine runs on the GL thread, not on the timer thread.
                            rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                                public void run() {
                                    // Finds the GameController component under Canvas and calls
                                    // its FailRewardVideoAds.
                                    final String str = "cc.find(\"Canvas/GameController\").getComponent(\"GameController\").FailRewardVideoAds()";
                                    Log.e(TAG, "网络错误");
                                    Cocos2dxJavascriptJavaBridge.evalString(str);
                                }
                            });
                        }
                    },
                    500 // 延迟 0.5 秒执行任务
            );
        }
    }

    private void destroyVideo() {
        // The caller must ensure mRewardVideoAd is non-null, as initData does before calling this.
        mRewardVideoAd.destroyAd();
        Log.d(TAG, "destroyVideo: 释放视频广告资源");
    }

    private void printStatusMsg(String msg) {
        // A null message is ignored. Otherwise it is logged and appended on a new line after the
        // text already shown.
        if (msg != null) {
            Log.d(TAG, msg);
            mStatusTv.setText(mStatusTv.getText() + "\n" + msg);
        }
    }

    // IRewardVideoAdListener回调函数
    @Override
    public void onAdSuccess() {
        Log.d(TAG, "onAdSuccess: 请求视频广告成功");
        // Same decision as playVideo. A successful load that is still not ready counts as a
        // failure for the script.
        if (mRewardVideoAd.isReady()) {
            Log.d(TAG, "playVideo: 播放视频广告");
            mRewardVideoAd.showAd();
        } else {
            final java.util.Timer timer = new java.util.Timer();
            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            rewardVideoView.appActivity.runOnGLThread( new Runnable(){
                                public void run(){
                                    final String str = "cc.find(\"Canvas/GameController\").getComponent(\"GameController\").FailRewardVideoAds()";
                                    Log.e(TAG,"网络错误");
                                    Cocos2dxJavascriptJavaBridge.evalString(str);
                                }
                            });
                        }
                    },
                    500 // 延迟 0.5 秒执行任务
            );
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed: code" + code + "," + "msg," + msg);
        // Trace for two failures in a row: the first sets the flag and calls initData again with
        // the same pos_id, and the second calls FailRewardVideoAds after 500 ms.
        if (!isFromError) {
            isFromError = true;
            Log.i(TAG, "onAdFailed: 再次显示激励视频");
            initData();
        } else {
            final java.util.Timer timer = new java.util.Timer();
            timer.schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                                public void run() {
                                    final String str = "cc.find(\"Canvas/GameController\").getComponent(\"GameController\").FailRewardVideoAds()";
                                    Log.e(TAG, "网络错误");
                                    Cocos2dxJavascriptJavaBridge.evalString(str);
                                }
                            });
                        }
                    },
                    500 // 延迟 0.5 秒执行任务
            );
        }
    }

    @Override
    public void onAdClick(long playProgress) {
        Log.d(TAG, "onAdClick: 视频广告被点击，当前播放进度 =" + playProgress + " 秒");
    }

    /**
     * The play, click and landing-page callbacks only log. The script learns of success only
     * through onReward.
     */
    @Override
    public void onVideoPlayStart() {
        Log.d(TAG, "onVideoPlayStart: 视频开始播放");
    }
    @Override
    public void onVideoPlayComplete() {
        Log.d(TAG, "onVideoPlayComplete: 视频广告播放完成");
    }
    @Override
    public void onVideoPlayError(String reason) {
        Log.d(TAG, "onVideoPlayError: 视频播放错误，错误信息=" + reason);
    }
    @Override
    public void onVideoPlayClose(long playProgress) {
        Log.d(TAG, "onVideoPlayClose: 视频广告被关闭，当前播放进度 = " + playProgress + " 秒");
    }

    @Override
    public void onLandingPageOpen() {
        Log.d(TAG, "onLandingPageOpen:" + "视频广告落地页打开.");
    }
    @Override
    public void onLandingPageClose() {
        Log.d(TAG, "onLandingPageClose: 视频广告落地页关闭.");
    }

    @Override
    public void onReward(Object... args) {
        Log.d(TAG, "onReward: 开始发放奖励");
        Log.e("JS","激励视频 视频播放完成回到游戏界面, 开始发放奖励!");
        // The reward is granted in script 500 ms after the callback, on the GL thread. Each call
        // creates its own Timer, which its task cancels so that its thread ends.
        java.util.Timer timer = new java.util.Timer();
        timer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        rewardVideoView.appActivity.runOnGLThread(new Runnable(){
                            public void run(){
                                // Calls the same GameController component as the failure path, but
                                // its RewardVideoAds method.
                                final String str = "cc.find(\"Canvas/GameController\").getComponent(\"GameController\").RewardVideoAds()";
                                Log.e(TAG,"开始发放奖励");
                                Cocos2dxJavascriptJavaBridge.evalString(str);
                            }
                        });
                    }
                },
                500 // 延迟 0.5 秒执行任务
        );
    }
    // 已废弃
    @Override
    @Deprecated
    public void onAdFailed(String reason) {

    }
}
