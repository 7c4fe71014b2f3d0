package app.ad.sdk.listener;

import ad.config.AdErrorWrapper;

/**
 * Callbacks of the own platform's reward / interstitial ad, fed by ad.config.InterstitialAdListener
 * (codes 40-48).
 */
public interface InterstitialCallback {

    void onAdLoaded();

    void onAdShow();

    void onAdExposed();

    void onAdFailed(AdErrorWrapper error);

    void onAdClicked();

    void onAdRewarded(AdErrorWrapper error);

    void onAdClosed();
}
