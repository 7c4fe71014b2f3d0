/*
 * Drives a com.kwad reward video from load to close and translates its callbacks to
 * IRewardVideoListener. One instance is both the load listener and, once an ad arrives, that ad's
 * interaction listener. That is why the flag set in onRewardVerify is visible when onPageDismiss
 * builds the result. Errors go straight to the listener with no fallback chain.
 */
package com.sylavex.adrender;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class KsRewardVideoListener implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {

    public IRewardVideoListener listener;
    public boolean rewarded;
    public Activity activity;
    /**
     * Parsed from the config in the constructor, and it stays 0 when parsing fails.
     */
    public long advertId;

    public KsRewardVideoListener(Activity activity, AdConfig adConfig, IRewardVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
        // A null link in adConfig.ks.configVideo or a non-numeric id lands in the catch, which
        // reports code -2 with the exception message. Construction still completes, so the caller
        // gets an object even after this error.
        try {
            String tmp = adConfig.ks.configVideo.advertId;
            advertId = Long.parseLong(tmp);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(new RewardVideoError(-2, e.getMessage()));
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        RewardVideoError error = new RewardVideoError(code, msg);
        if (listener != null) {
            listener.onError(error);
        }

        Log.d("RewardVideoKs", "onError");
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // Only the first ad is shown. A null or empty list is reported as an error.
        if (list != null && list.size() > 0) {
            list.get(0).setRewardAdInteractionListener(this);
            list.get(0).showRewardVideoAd(activity, null);
            Log.d("RewardVideoKs", "onRewardVideoAdLoad");
        } else {
            // The listener receives code -1 with this message when nothing was loaded.
            onError(-1, "no ad returned");
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onAdShow();
        }

        Log.d("RewardVideoKs", "onVideoPlayStart");
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d("RewardVideoKs", "onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        Log.d("RewardVideoKs", "onVideoPlayError");
        // extra is carried as text, so codes 2 and 5 become RewardVideoError(2, "5").
        RewardVideoError error = new RewardVideoError(i, String.valueOf(i1));
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onPageDismiss() {
        Log.d("RewardVideoKs", "onPageDismiss");
        // The result is 1 only if onRewardVerify fired before the page closed, and 0 otherwise.
        RewardVideoResult result = new RewardVideoResult(rewarded ? 1 : 0);
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    @Override
    public void onAdClicked() {
        Log.d("RewardVideoKs", "onAdClicked");
    }

    @Override
    public void onRewardVerify() {
        Log.d("RewardVideoKs", "onRewardVerify");
        rewarded = true;
    }
}
