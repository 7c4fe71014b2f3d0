// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): reward video ad (the stand-in loader hands out KsLoadManager.RewardAd).
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    boolean isAdEnable();

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        default void onVideoSkipToEnd(long playDuration) {
        }
    }
}
