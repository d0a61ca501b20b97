/*
 * Each request's result is built at call time from the current player fields and delivered by
 * answer on a later main-looper pass. A failure passes the error text first and the code second.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game-center SDK; the sign-in and payment services are not rebuilt here. It keeps
 * the player who is signed in, which its caller may change or sign out, and answers every request
 * later on the main looper. A payment answers unpaid unless a test's own call sets it to pay.
 */
public class GameCenterSDK {
    public static final int CODE_NOT_SIGNED_IN = 1010;
    public static final int CODE_BAD_TOKEN = 1011;
    public static final int CODE_UNPAID = 1012;
    private static final String TAG = "GameCenterSDK";
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String ssoid = "10001";
    private String userName = "player";
    private int age = 18;
    private String token;
    private boolean pays = false;
    private int leisureJumps = 0;

    public static void init(String appSecret, Context context) {
        Log.i(TAG, "init");
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void signIn(String ssoid, String userName, int age) {
        this.ssoid = ssoid;
        this.userName = userName;
        this.age = age;
        token = null;
    }

    public void signOut() {
        ssoid = null;
        token = null;
    }

    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public int getLeisureJumps() {
        return leisureJumps;
    }

    public void doLogin(Context context, ApiCallback callback) {
        answer(callback, ssoid != null, () -> "login success", CODE_NOT_SIGNED_IN, "not signed in");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (ssoid != null) {
            // Each call issues a fresh random token, so only the latest one passes doGetUserInfo;
            // signIn and signOut clear it.
            token = UUID.randomUUID().toString();
        }
        answer(callback, ssoid != null, () -> new JSONObject().put("token", token).put("ssoid", ssoid).toString(),
                CODE_NOT_SIGNED_IN, "not signed in");
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        boolean known = ssoid != null && ssoid.equals(param.getSsoid()) && token != null && token.equals(param.getToken());
        answer(callback, known, () -> new JSONObject().put("ssoid", ssoid).put("userName", userName).put("age", age).toString(),
                CODE_BAD_TOKEN, "token or ssoid not given out");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        answer(callback, ssoid != null, () -> String.valueOf(age), CODE_NOT_SIGNED_IN, "not signed in");
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        answer(callback, pays, payInfo::getOrder, CODE_UNPAID, "unpaid");
    }

    /**
     * Stands for the game center's confirm dialog, answered with leave.
     */
    public void onExit(Activity activity, GameExitCallback callback) {
        main.post(callback::exitGame);
    }

    public void jumpLeisureSubject() {
        leisureJumps++;
        Log.i(TAG, "jumpLeisureSubject");
    }

    private interface Result {
        String get() throws JSONException;
    }

    private void answer(ApiCallback callback, boolean ok, Result result, int code, String error) {
        try {
            String msg = ok ? result.get() : null;
            main.post(() -> {
                if (ok) {
                    callback.onSuccess(msg);
                } else {
                    callback.onFailure(error, code);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
