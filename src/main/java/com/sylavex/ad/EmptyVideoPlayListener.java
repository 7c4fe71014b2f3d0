/*
 * No-op play listener: start, error and completion callbacks from a KsNativeAd are all ignored.
 */
package com.sylavex.ad;

import com.kwad.sdk.api.KsNativeAd;

public class EmptyVideoPlayListener implements KsNativeAd.VideoPlayListener {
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
