/*
 * Connects the game to the game-center SDK. init stores the activity and this instance in static
 * fields, initializes the SDK, starts login and requests verification info. A successful login
 * leads to doGetTokenAndSsoid, and its JSON result feeds doGetUserInfoByCpClient, so user info is
 * requested only after both earlier steps succeed. The static JavaJumpSpecialArea and JavaExitGame
 * run on the UI thread through the saved activity. JavaExitGame sets the isExitOPPOcxx flag, which
 * onBackPressed reads to decide whether to start the SDK exit flow.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.Random;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONException;
import org.json.JSONObject;

public class OppoController extends SDKClass {
    static AppActivity appActivity;
    static OppoController oppoController ;
    static final String TAG = "JS Oppo";
    /**
     * Decides whether a back press goes through the SDK exit flow. It is true by default and only
     * JavaExitGame changes it.
     */
    public Boolean isExitOPPOcxx = true;

    @Override
    public void init(Context context){
        super.init(context);
        appActivity = (AppActivity)context;
        oppoController = this;
        // SDK initialization comes first because the login and verification calls below reach the
        // SDK through getInstance.
        GameCenterSDK.init("YOUR_APP_SECRET", appActivity);//游戏启动初始化
        //登陆
        GameCenterSDK.getInstance().doLogin(appActivity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.e(TAG,"成功onSuccess: "+resultMsg);
                // The token request starts only after login succeeds. A login failure is logged
                // and the chain stops there.
                doGetTokenAndSsoid();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.e(TAG,"失败onSuccess: "+resultMsg+"---resultCode = "+resultCode);
            }
        });
        // 实名认证
        getVerifiedInfo();
    }

    // 获取实名认证信息
    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    Integer.parseInt(resultMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }

    //获取用户的token_ssoid
    private void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    Log.e(TAG,"获取 Token 和 SsoId 成功: "+ resultMsg);
                    // Expects a JSON object with string fields token and ssoid. Malformed text or
                    // a missing field throws JSONException, which is printed, and user info is
                    // then not requested.
                    JSONObject json = new JSONObject(resultMsg);
                    String token = json.getString("token");
                    String ssoid = json.getString("ssoid");
                    doGetUserInfoByCpClient(token,ssoid); //获取用户信息
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.e(TAG,"获取 Token 和 SsoId失败: "+ resultMsg+"---resultCode = "+resultCode);
            }
        });
    }

    //获取用户信息
    private void doGetUserInfoByCpClient(String token, String ssoid) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.e(TAG,"获取用户信息成功: "+ resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.e(TAG,"获取用户信息失败: "+ resultMsg+"---resultCode = "+resultCode);
            }
        });
    }
    // 支付
        private void doPay() {

        PayInfo payInfo = new PayInfo(

                System.currentTimeMillis() + new Random().nextInt(1000) + "", // 订单号
                "自定义字段", // 额外数据字段
                1 // 支付金额
        );
        payInfo.setProductDesc("购买后获得500-钻石金色宝箱");
        payInfo.setProductName("商品名称");
        payInfo.setUseCachedChannel(false); // 不使用上次的支付渠道
        payInfo.setCallbackUrl("http://gamecenter.wanyol.com:8080/gamecenter/callback_test_url"); // 支付结果回调地址
        GameCenterSDK.getInstance().doSinglePay(appActivity, payInfo, new SinglePayCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
               //resultCode:错误码;resultMsg:错误原因说明

            }

            public void onCallCarrierPay(PayInfo payInfo) {

            }

            @Override
            public void onCallCarrierPay(PayInfo payInfo, boolean pending) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(TAG,"退出开始");
        // When the flag is false, nothing runs here beyond super.onBackPressed.
        if (isExitOPPOcxx == true){
            GameCenterSDK.getInstance().onExit(appActivity, new GameExitCallback() {
                @Override
                public void exitGame() { // 在这个回调里面执行退出
                    // The ad SDK is shut down before the game process is ended.
                    MobAdManager.getInstance().exit(appActivity);
                    AppUtil.exitGameProcess(getContext());
                }
            });
        }

    }

    /**
     * Depends on appActivity having been set by init. The jump runs on the UI thread.
     */
    public static void JavaJumpSpecialArea() {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        /**
                         调用跳转到oppo闲游页面
                         */
                        Log.i(TAG, "JavaJumpSpecialArea: 开始跳转游戏");
                        GameCenterSDK.getInstance().jumpLeisureSubject();
                    }
                });
    }

    public static void JavaExitGame(Boolean isExit) {
        // Requires init to have run, because appActivity and oppoController are both set there.
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        /**
                        调用退出开关
                         */
                        Log.i(TAG, "JavaExitGame: 退出游戏");
                        // The new value is read at the next back press.
                        oppoController.isExitOPPOcxx = isExit;
                    }
                });
    }
}
