/*
 * Bridges one Sigmob reward video load to an IRewardVideoListener. SDK events map to the
 * listener's onAdShow, onError, onComplete and onAdClick, while preload and play-end events are
 * ignored. The class keeps the ad instance and the request so that, after a successful load, it
 * can check readiness for the request's placement and show the ad in the given activity. As a
 * chain step in RewardVideoLoader, every onError it raises makes the loader try the next channel.
 */
package com.sylavex.adrender;

import android.app.Activity;

import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

/**
 * sigmob激励视频回调，加载成功后立即展示
 */

public final class SigmobRewardListener implements WindRewardedVideoAdListener {
    /**
     * The shared ad instance passed in by the loader; isReady and show are called on it.
     */
    public final WindRewardedVideoAd rewardAd;
    public final WindRewardAdRequest rewardRequest;
    public final Activity activity;
    /**
     * May be null; every callback checks it before use.
     */
    public final IRewardVideoListener listener;
    public SigmobRewardListener(WindRewardedVideoAd rewardAd, WindRewardAdRequest rewardAdRequest, Activity activity, IRewardVideoListener listener) {
        this.rewardAd = rewardAd;
        this.rewardRequest = rewardAdRequest;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onVideoAdPreLoadSuccess(String placementId) {
        //预加载成功事件
    }

    @Override
    public void onVideoAdPreLoadFail(String placementId) {
        //预加载失败事件
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        //广告加载成功回调
        try {
            // Shows only when the placement reports ready. Otherwise nothing plays and the listener
            // gets an error, so the chain tries the next channel. An IllegalArgumentException from
            // show is printed and reported the same way.
            if (rewardAd.isReady(rewardRequest.getPlacementId())) {
                rewardAd.show(activity, rewardRequest);
            } else {
                if (listener != null) listener.onError(new RewardVideoError(-1, "sigmob ad not ready"));
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            if (listener != null) listener.onError(new RewardVideoError(-1, String.valueOf(ex.getMessage())));
        }
    }

    /**
     * The start of playback counts as the ad being shown, which lets the chain hide its progress
     * dialog.
     */
    @Override
    public void onVideoAdPlayStart(String placementId) {
        //广告开始播放回调
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onVideoAdLoadError(WindAdError error, String placementId) {
        //广告加载错误回调
        if (listener != null) listener.onError(new RewardVideoError(error.getErrorCode(), error.getMessage()));
    }

    /**
     * A play error, even after the video has started, is reported through onError and so also
     * moves the chain on.
     */
    @Override
    public void onVideoAdPlayError(WindAdError error, String placementId) {
        //广告播放错误回调
        if (listener != null) listener.onError(new RewardVideoError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onVideoAdPlayEnd(String placementId) {
        //广告播放结束回调
    }

    /**
     * The reward result is decided on close: a fully watched video gives RewardVideoResult(1),
     * otherwise 0. This is the only place the class calls onComplete, which ends the chain.
     */
    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
        //广告关闭回调
        if (listener != null) listener.onComplete(new RewardVideoResult(windRewardInfo.isComplete()? 1 : 0));
    }

    /**
     * Forwarded, although the chain listener from RewardVideoLoader does nothing with clicks.
     */
    @Override
    public void onVideoAdClicked(String placementId) {
        //广告被点击
        if (listener != null) listener.onAdClick();
    }
}
