package app.ad.listener;

import ad.config.AdErrorWrapper;

/** Exposure / error / click callbacks of a feed ad, fed by ad.config.VideoAdListener (codes 50-52). */
public interface AdListener {

    /** The ad was exposed (code 51). */
    void onAdLoaded();

    /** The ad failed (code 52). */
    void onAdReceived(AdErrorWrapper error);

    void onClick();
}
