/*
 * Relays the reward video's interaction events to RewardVideoManager's static Runnable callbacks
 * and to AdHttpHolderUtils.report, whose third argument differs per event. Each callback is
 * null-checked, so an unset one is skipped without stopping the report.
 */
package app.ad.reward;

import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Interaction callbacks of the Kuaishou reward video shown by RewardVideoManager: they fire the
 * manager's static callbacks and report like the CSJ and GDT listeners (ad type 6, position 6).
 */
public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    @Override
    public void onAdClicked() {
        AdHttpHolderUtils.report(6, 6, 9);
    }

    @Override
    public void onPageDismiss() {
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (null != RewardVideoManager.onErrorCallback) {
            RewardVideoManager.onErrorCallback.run();
        }
        AdHttpHolderUtils.report(6, 6, 6);
    }

    @Override
    public void onVideoPlayEnd() {
        if (null != RewardVideoManager.onVideoCompleteCallback) {
            // Completion runs its callback but, unlike the other play events, sends no report.
            RewardVideoManager.onVideoCompleteCallback.run();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (null != RewardVideoManager.onShowCallback) {
            RewardVideoManager.onShowCallback.run();
        }
        AdHttpHolderUtils.report(6, 6, 5);
    }

    @Override
    public void onRewardVerify() {
        // The callback runs before the report, so anything it does happens first.
        if (null != RewardVideoManager.onVerifyCallback) {
            RewardVideoManager.onVerifyCallback.run();
        }
        AdHttpHolderUtils.report(6, 6, 100);
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        AdHttpHolderUtils.report(6, 6, 7);
    }
}
