/*
 * Video listener attached by NativeAdCardView that writes one debug line under the tag NativeAd
 * per playback event and changes no state. onAdLoaded is logged as onVideoError, and its error
 * wrapper is not read.
 */
package com.sylavex.adrender;

import android.util.Log;

import app.ad.sdk.listener.VideoAdListener;
import ad.config.AdErrorWrapper;

public class NativeVideoLogListener implements VideoAdListener {

    @Override
    public void onAdLoaded(AdErrorWrapper adErrorWrapper) {
        Log.d("NativeAd", "onVideoError");
    }

    @Override
    public void onVideoComplete() {
        Log.d("NativeAd", "onVideoComplete");
    }

    @Override
    public void onVideoPause() {
        Log.d("NativeAd", "onVideoPause");
    }

    @Override
    public void onVideoResume() {
        Log.d("NativeAd", "onVideoResume");
    }

    @Override
    public void onVideoStart() {
        Log.d("NativeAd", "onVideoStart");
    }
}
