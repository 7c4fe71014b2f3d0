/*
 * Click listener attached by NativeAdCardView that only writes debug logs under the tag NativeAd.
 * Each callback logs a fixed word, for example onAdLoaded logs onExposure.
 */
package com.sylavex.adrender;

import android.util.Log;

import app.ad.listener.AdListener;
import ad.config.AdErrorWrapper;

public class NativeAdLogListener implements AdListener {
    @Override
    public void onAdLoaded() {
        Log.d("NativeAd", "onExposure");
    }

    @Override
    public void onAdReceived(AdErrorWrapper adErrorWrapper) {
        Log.d("NativeAd", "onError");
    }

    @Override
    public void onClick() {
        Log.d("NativeAd", "onClick");
    }
}
