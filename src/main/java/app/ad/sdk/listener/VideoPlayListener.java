package app.ad.sdk.listener;

import ad.config.AdErrorWrapper;

/** Video callbacks of a feed ad, fed by ad.config.VideoAdListener (codes 54-58). */
public interface VideoPlayListener {

    /** The video failed (code 57). */
    void onAdLoaded(AdErrorWrapper error);

    void onVideoComplete();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
