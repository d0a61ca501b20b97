package com.bytedance.sdk.openadsdk;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the other ad SDK's rewarded video callback interface, with the callbacks that
 * listener.IRewardVideoAdListener implements.
 */
public interface IRewardAdInteractionListener extends IInterface {
    void onDestroy() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdVideoBarClick() throws RemoteException;

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) throws RemoteException;

    void onAdClose() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onVideoError() throws RemoteException;

    void onSkippedVideo() throws RemoteException;
}
