/*
 * Media listener that logs each video lifecycle event at debug level and changes no state.
 * AdMaterialBigView passes a new instance when it binds a video ad's media view.
 */
package com.sylavex.ad;

import static android.content.ContentValues.TAG;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class VideoLogListener implements NativeADMediaListener {
    @Override
    public void onVideoInit() {
        Log.d(TAG, "onVideoInit: ");
    }

    @Override
    public void onVideoLoading() {
        Log.d(TAG, "onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        Log.d(TAG, "onVideoReady");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        Log.d(TAG, "onVideoLoaded: ");
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.d(TAG, "onVideoPause: ");
    }

    @Override
    public void onVideoResume() {
        Log.d(TAG, "onVideoResume: ");
    }

    @Override
    public void onVideoCompleted() {
        Log.d(TAG, "onVideoCompleted: ");
    }

    @Override
    public void onVideoError(AdError error) {
        Log.d(TAG, "onVideoError: ");
    }

    @Override
    public void onVideoStop() {
        Log.d(TAG, "onVideoStop");
    }

    @Override
    public void onVideoClicked() {
        Log.d(TAG, "onVideoClicked");
    }
}
