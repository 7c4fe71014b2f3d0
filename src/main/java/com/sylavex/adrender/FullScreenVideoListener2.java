/*
 * Receives the result of a full-screen video load from the com.kwad SDK and either shows the first
 * returned ad or moves on to the next candidate in a fallback chain. A load failure and a playback
 * failure both check fallbackAds. If it is non-empty, AdUtils.loadRewardVideoChain is called again
 * with the same activity, config, adId, listener, list and dialog. Only when it is empty is the
 * caller's listener told of the error and the dialog switched to its error state. The progress
 * dialog is shared along the chain and is dismissed here when playback starts or the page closes.
 */
package com.sylavex.adrender;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.dallara.ad.sd.download.AdUtils;
import app.ad.loader.ProgressDialog;

import java.util.List;

public final class FullScreenVideoListener2 implements KsLoadManager.FullScreenVideoAdListener {
    /**
     * Candidates still to try. This class reads only the list's size and passes the list itself on
     * to loadRewardVideoChain.
     */
    public final List fallbackAds;
    public final IRewardVideoListener rewardListener;
    /**
     * Dialog shared across the chain. It is handed on when falling back, and closed here on play
     * start, page dismiss or final failure.
     */
    public final ProgressDialog dialog;
    public final Activity activity;
    public final AdConfig config;
    public final String adId;

    @Override
    public void onError(int code, String msg) {
        // 还有备选广告时继续加载下一个
        if (this.fallbackAds.size() > 0) {
            AdUtils.loadRewardVideoChain(this.activity, this.config, this.adId, this.rewardListener, this.fallbackAds, this.dialog);
            return;
        }
        // Reached only when the fallback list is empty, so the error reported is the code and
        // message of the last provider tried.
        IRewardVideoListener rewardListener = this.rewardListener;
        if (rewardListener != null) {
            rewardListener.onError(new RewardVideoError(code, msg));
        }
        // The dialog is closed even when no listener was registered.
        this.dialog.showErrorAndDismiss();
    }

    public FullScreenVideoListener2(List fallbackAds, IRewardVideoListener rewardListener, ProgressDialog dialog, Activity activity, AdConfig config, String adId) {
        this.fallbackAds = fallbackAds;
        this.rewardListener = rewardListener;
        this.dialog = dialog;
        this.activity = activity;
        this.config = config;
        this.adId = adId;
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads) {
        // A null or empty list is handled as a load error, so the fallback chain is tried first.
        if (ads == null || ads.size() <= 0) {
            // If no fallback remains, the listener receives code -1 with this message.
            onError(-1, "no ad returned");
            return;
        }
        // Only the first ad in the list is used, and any others are ignored.
        ads.get(0).setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            public void onAdClicked() {
            }

            // Closing the page reports result 1 unconditionally, since this class keeps no reward
            // flag to choose 0.
            public void onPageDismiss() {
                FullScreenVideoListener2.this.dialog.dismiss();
                IRewardVideoListener iRewardVideoListener = FullScreenVideoListener2.this.rewardListener;
                if (iRewardVideoListener != null) {
                    iRewardVideoListener.onComplete(new RewardVideoResult(1));
                }
            }

            // Playback failure follows the same fallback rule as onError. Here extra becomes the
            // message text, so code 3 with extra 7 is reported as RewardVideoError(3, "7").
            public void onVideoPlayError(int code, int extra) {
                if (FullScreenVideoListener2.this.fallbackAds.size() > 0) {
                    AdUtils.loadRewardVideoChain(FullScreenVideoListener2.this.activity, FullScreenVideoListener2.this.config, FullScreenVideoListener2.this.adId, FullScreenVideoListener2.this.rewardListener, FullScreenVideoListener2.this.fallbackAds, FullScreenVideoListener2.this.dialog);
                    return;
                }
                IRewardVideoListener iRewardVideoListener = FullScreenVideoListener2.this.rewardListener;
                if (iRewardVideoListener != null) {
                    iRewardVideoListener.onError(new RewardVideoError(code, String.valueOf(extra)));
                }
                FullScreenVideoListener2.this.dialog.showErrorAndDismiss();
            }

            // The listener is told of the show before the dialog is dismissed.
            public void onVideoPlayStart() {
                IRewardVideoListener iRewardVideoListener = FullScreenVideoListener2.this.rewardListener;
                if (iRewardVideoListener != null) {
                    iRewardVideoListener.onAdShow();
                }
                FullScreenVideoListener2.this.dialog.dismiss();
            }

            public void onVideoPlayEnd() {
            }

            public void onSkippedVideo() {
            }
        });
        // The interaction listener is attached before showing, so its callbacks are in place when
        // playback begins.
        ads.get(0).showFullScreenVideoAd(this.activity, null);
    }
}
