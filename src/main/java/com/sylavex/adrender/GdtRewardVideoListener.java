/*
 * Adapts the com.qq.e reward-video callbacks to IRewardVideoListener. The ad is shown as soon as
 * it loads, show and click events are forwarded, and on close the result is 1 if onReward fired
 * earlier and 0 otherwise. The caller must set rewardVideoAd and listener before the load
 * completes, because with rewardVideoAd null the loaded ad is not shown.
 */
package com.sylavex.adrender;

import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoListener implements RewardVideoADListener {
    public IRewardVideoListener listener;
    /**
     * Set by onReward and never cleared here, so a reused instance keeps reporting 1.
     */
    public boolean rewarded;
    public RewardVideoAD rewardVideoAd;

    @Override
    public void onADLoad() {
        if (rewardVideoAd != null)  {
            rewardVideoAd.showAD();
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {
        rewarded = true;
    }

    @Override
    public void onADClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {
        if (listener != null) {
            RewardVideoResult result = new RewardVideoResult(rewarded ? 1 : 0);
            listener.onComplete(result);
        }
    }

    @Override
    public void onError(AdError adError) {
        // A null adError is still forwarded, as a null RewardVideoError.
        RewardVideoError error = null;
        if (adError != null) {
            error = new RewardVideoError(adError.getErrorCode(), adError.getErrorMsg());
        }

        if (listener != null) {
            listener.onError(error);
        }
    }
}
