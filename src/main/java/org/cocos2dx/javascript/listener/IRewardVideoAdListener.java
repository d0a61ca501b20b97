/*
 * Implements the reward-video interaction listener by writing one debug log line per event: show,
 * bar click, completion, error, skip, close and destroy. The reward-verification callback does
 * nothing, so no reward is granted here.
 */
package org.cocos2dx.javascript.listener;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;

public class IRewardVideoAdListener implements  IRewardAdInteractionListener {
    /**
     * Instance field rather than a static constant, so each listener carries its own copy of the
     * tag.
     */
    private String TAG = "JS IRewardVideoAdListener";

    /**
     * The RemoteException clauses repeat the interface's declarations; none of these bodies
     * throws.
     */
    @Override
    public void onDestroy() throws RemoteException {
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onAdShow() throws RemoteException {
        Log.d(TAG, "onAdShow: ");
    }

    @Override
    public void onAdVideoBarClick() throws RemoteException {
        Log.d(TAG, "onAdVideoBarClick: ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) throws RemoteException {

    }

    @Override
    public void onAdClose() throws RemoteException {
        Log.d(TAG, "onAdClose: ");
    }

    @Override
    public void onVideoComplete() throws RemoteException {
        Log.d(TAG, "onVideoComplete: ");
    }

    @Override
    public void onVideoError() throws RemoteException {
        Log.d(TAG, "onVideoError: ");
    }

    @Override
    public void onSkippedVideo() throws RemoteException {
        Log.d(TAG, "onSkippedVideo: ");
    }

    @Override
    public IBinder asBinder() {
        Log.d(TAG, "asBinder: ");
        return null;
    }
}
