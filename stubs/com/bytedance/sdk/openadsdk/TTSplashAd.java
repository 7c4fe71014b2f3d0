// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): a loaded splash ad, whose view (the labelled box with a skip button) reports shown once on screen, clicked when tapped, skipped on 跳过, and its time over after five seconds.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
