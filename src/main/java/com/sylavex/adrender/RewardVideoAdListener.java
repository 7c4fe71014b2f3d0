/*
 * Handles a reward video load and its playback for one RewardVideoSession. A load error or a null
 * ad goes to the session's listener as a RewardVideoError, and a loaded ad gets an interaction
 * listener and is shown on the session's activity. During playback it forwards show and bar-click
 * events, records a verified reward in the session's rewarded flag, and on close reports that flag
 * as result 1 or 0. The session is shared state, so its listener and rewarded value are read when
 * each callback runs.
 */
package com.sylavex.adrender;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;

public class RewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

    /**
     * The shared session, through which activity, listener and rewarded are all read.
     */
    public final RewardVideoSession holder;

    @Override
    public void onError(int code, String message) {
        // Only the code is logged, while the message is passed on to the listener.
        Log.d("RewardVideo", "onError = " + code);
        if (holder.listener != null) {
            RewardVideoError error = new RewardVideoError(code, message);
            holder.listener.onError(error);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.d("RewardVideo", "onRewardVideoAdLoad = ");
        if (ad != null) {
            // The interaction listener is set before showRewardVideoAd, so the callbacks are in
            // place when showing begins.
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    if (holder.listener != null) {
                        holder.listener.onAdShow();
                    }
                    Log.d("RewardVideo", "onAdShow = ");
                }

                @Override
                public void onAdVideoBarClick() {
                    if (holder.listener != null) {
                        holder.listener.onAdClick();
                    }

                }

                @Override
                public void onAdClose() {
                    Log.d("RewardVideo", "onAdClose = ");
                    IRewardVideoListener listener = holder.listener;
                    if (listener != null) {
                        // The result is 1 if onRewardVerify reported a verified reward before the close,
                        // and 0 otherwise.
                        RewardVideoResult result = new RewardVideoResult(holder.rewarded ? 1 : 0);
                        listener.onComplete(result);
                    }

                }

                @Override
                public void onVideoComplete() {

                }


                @Override
                public void onVideoError() {
                    Log.d("onVideoError", "onVideoError = ");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    // Only a verify callback with rewardVerify set counts as rewarded; a failed
                    // verify leaves rewarded as it was.
                    holder.rewarded = holder.rewarded || rewardVerify;
                    Log.d("onRewardVerify", "onRewardVerify = ");
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // Shows on holder.activity, which stays null when the session found no configured
            // advert id.
            ad.showRewardVideoAd(holder.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "reward");
        } else {
            if (holder.listener != null) {
                // Code -1 is reported when the load callback delivers a null ad.
                RewardVideoError error = new RewardVideoError(-1, "穿山甲展示失败");
                holder.listener.onError(error);
            }
        }

    }

    @Override
    public void onRewardVideoCached() {
        Log.d("RewardVideo", "onRewardVideoCached = ");
    }

    /**
     * Keeps only a reference to the session and copies no state, so each callback sees later
     * changes to it.
     */
    public RewardVideoAdListener(RewardVideoSession holder) {
        this.holder = holder;
    }
}
