/*
 * Loads and shows a reward video through RewardAdManager using the video ad id from adConfig.pj,
 * and reports its events to IRewardVideoListener. The constructor validates the configuration,
 * then creates the loader and starts loading at once. The later callbacks show the ad once it
 * loads and report the rewarded flag when it closes.
 */
package com.sylavex.adrender;

import android.app.Activity;
import android.text.TextUtils;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import app.ad.listener.InterstitialAdListener;
import app.ad.listener.RewardAdManager;
import ad.config.AdErrorWrapper;

public class NativeAdAdapter implements InterstitialAdListener {

    public RewardAdManager loader;
    public IRewardVideoListener listener;
    public boolean rewarded;

    public NativeAdAdapter(Activity activity, AdConfig adConfig, IRewardVideoListener listener) {
        this.listener = listener;
        String advertId = null;
        // Any null link in adConfig.pj.configVideo, or an empty advertId, leaves fail true. The
        // listener then gets code -9 and loader stays null.
        boolean fail = true;
        if (adConfig != null && adConfig.pj != null && adConfig.pj.configVideo != null
                && !TextUtils.isEmpty(adConfig.pj.configVideo.advertId)) {
            advertId = adConfig.pj.configVideo.advertId;
            fail = false;
        }

        if (fail) {
            if (listener != null) {
                listener.onError(new RewardVideoError(-9, "派金广告位配置为空"));
            }
            return;
        }

        loader = new RewardAdManager(activity, advertId, this);
        loader.loadAd();
    }

    @Override
    public void onAdLoaded() {
        // The listener's onAdShow is sent here, right after showAd, rather than from this class's
        // own onAdShow callback.
        loader.showAd();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdShow() {
        // rewarded becomes true once the ad is shown, so closing after any show reports 1.
        rewarded = true;
    }

    @Override
    public void onAdExposed() {

    }

    @Override
    public void onAdFailed(AdErrorWrapper adErrorWrapper) {
        if (this.listener != null) {
            // Reads error.message directly, so adErrorWrapper and its error field must be
            // non-null.
            RewardVideoError error = new RewardVideoError(adErrorWrapper.getErrorCode(), adErrorWrapper.error.message);
            listener.onError(error);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdRewarded(AdErrorWrapper adErrorWrapper) {
        if (this.listener != null) {
            RewardVideoError error = new RewardVideoError(adErrorWrapper.getErrorCode(), adErrorWrapper.error.message);
            listener.onError(error);
        }
    }

    @Override
    public void onAdClosed() {
        // The result is 1 if onAdShow fired before the close, and 0 otherwise.
        if (listener != null) {
            RewardVideoResult result = new RewardVideoResult(rewarded ? 1 : 0);
            listener.onComplete(result);
        }
    }
}
