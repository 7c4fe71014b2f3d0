package app.ads.sdk.listener;

import ad.config.AdErrorWrapper;

/** Reward-ad callbacks used by the H5 ad bridge (AdEventForwarder). */
public interface RewardAdListener {

    void onRewards();

    void onAdError(AdErrorWrapper error);

    void onAdExposed();

    void onAdFailed(AdErrorWrapper error);

    void onAdClicked();

    void onAdClosed();

    void onAdLoaded();
}
