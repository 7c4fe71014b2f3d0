/*
 * Drives one full-screen video attempt in a reward flow. When loading succeeds, it shows the ad if
 * the shared video instance reports the placement ready; otherwise it falls back to
 * AdUtils.loadRewardVideoChain with fallbackAds. Playback start and close both dismiss the
 * progress dialog, and close also reports a RewardVideoResult of 1. Load and play errors call the
 * chain while fallbackAds is non-empty. With none left, they report a RewardVideoError carrying
 * the ad's code and message and call showErrorAndDismiss.
 */
package com.sylavex.adrender;

import android.app.Activity;

import app.ad.loader.ProgressDialog;
import com.dallara.ad.sd.download.AdUtils;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.List;

public final class FullScreenVideoListener implements WindFullScreenVideoAdListener {
    public final List fallbackAds;
    public final IRewardVideoListener listener;
    public final String adSlotId;
    public final AdConfig config;
    public final WindFullScreenAdRequest adRequest;
    public final ProgressDialog dialog;
    public final Activity activity;

    public FullScreenVideoListener(WindFullScreenAdRequest adRequest, Activity activity, ProgressDialog dialog, AdConfig config, String adSlotId, IRewardVideoListener listener, List fallbackAds) {
        this.adRequest = adRequest;
        this.activity = activity;
        this.dialog = dialog;
        this.config = config;
        this.adSlotId = adSlotId;
        this.listener = listener;
        this.fallbackAds = fallbackAds;
    }

    @Override
    public void onFullScreenVideoAdLoadSuccess(String adId) {
        /* 加载成功，可以播放广告*/
        WindFullScreenVideoAd windRewardedVideoAd = WindFullScreenVideoAd.sharedInstance();
        try {
            // Readiness is checked for the request's placement id, not for the adId passed to this
            // callback.
            if (windRewardedVideoAd.isReady(adRequest.getPlacementId())) {
                windRewardedVideoAd.show(activity, adRequest);
            } else {
                // showErrorAndDismiss runs before the chain is tried, and the same dialog is then
                // passed into loadRewardVideoChain.
                dialog.showErrorAndDismiss();
                AdUtils.loadRewardVideoChain(activity, config, adSlotId, listener, fallbackAds, dialog);
            }
        } catch (IllegalArgumentException e) {
            dialog.showErrorAndDismiss();
            AdUtils.loadRewardVideoChain(activity, config, adSlotId, listener, fallbackAds, dialog);
            e.printStackTrace();
        }
    }

    @Override
    public void onFullScreenVideoAdPreLoadSuccess(String adId) {

    }

    @Override
    public void onFullScreenVideoAdPreLoadFail(String adId) {

    }

    @Override
    public void onFullScreenVideoAdPlayStart(String s) {
        // The progress dialog is closed as soon as playback starts, before any close callback.
        dialog.dismiss();
    }

    @Override
    public void onFullScreenVideoAdPlayEnd(String adId) {

    }

    @Override
    public void onFullScreenVideoAdClicked(String adId) {

    }

    @Override
    public void onFullScreenVideoAdClosed(String adId) {
        dialog.dismiss();
        if (listener != null) {
            // Closing reports 1 here because this listener tracks no reward verification.
            listener.onComplete(new RewardVideoResult(1));
        }
    }

    @Override
    public void onFullScreenVideoAdLoadError(WindAdError error, String placementId) {
        /* 加载失败*/
        if (fallbackAds.size() > 0) {
            AdUtils.loadRewardVideoChain(activity, config, adSlotId, listener, fallbackAds, dialog);
        } else {
            if (listener != null) {
                listener.onError(new RewardVideoError(error.getErrorCode(), error.getMessage()));
            }
            dialog.showErrorAndDismiss();
        }
    }


    @Override
    public void onFullScreenVideoAdPlayError(WindAdError error, String placementId) {
        /* 播放失败*/
        if (fallbackAds.size() > 0) {
            AdUtils.loadRewardVideoChain(activity, config, adSlotId, listener, fallbackAds, dialog);
        } else {
            if (listener != null) {
                listener.onError(new RewardVideoError(error.getErrorCode(), error.getMessage()));
            }
            dialog.showErrorAndDismiss();
        }
    }

}
