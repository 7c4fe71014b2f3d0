// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): full-screen video ad (the stand-in loader hands out KsLoadManager.FullScreenAd).
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsFullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    boolean isAdEnable();

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
