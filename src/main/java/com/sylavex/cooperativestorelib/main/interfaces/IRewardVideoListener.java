package com.sylavex.cooperativestorelib.main.interfaces;

/** Outcome of one reward / full-screen video attempt. */
public interface IRewardVideoListener {

    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);

    void onAdShow();

    void onAdClick();
}
