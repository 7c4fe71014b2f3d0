package com.sylavex.adrender;

import com.kwad.sdk.api.KsNativeAd;

/**
 * Playback events are received and ignored.
 */
public class KsVideoPlayCallback implements KsNativeAd.VideoPlayListener {

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayError(int i, int i1) {

    }

    @Override
    public void onVideoPlayComplete() {

    }
}
