/*
 * Receives the lifecycle callbacks of the inline video and only logs each one under the
 * ContentValues tag. It changes no state and does not control playback. GdtMaterialView creates
 * one for each type 2 ad in bindAd.
 */
package com.sylavex.adrender;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class GdtVideoListener implements NativeADMediaListener {


    @Override
    public void onVideoInit() {
        Log.d("ContentValues", "onVideoInit: ");
    }

    @Override
    public void onVideoLoading() {
        Log.d("ContentValues", "onVideoLoading: ");
    }

    @Override
    public void onVideoReady() {
        Log.d("ContentValues", "onVideoReady");
    }

    @Override
    public void onVideoStart() {
        Log.d("ContentValues", "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.d("ContentValues", "onVideoPause: ");
    }

    @Override
    public void onVideoResume() {
        Log.d("ContentValues", "onVideoResume: ");
    }

    @Override
    public void onVideoCompleted() {
        Log.d("ContentValues", "onVideoCompleted: ");

    }

    @Override
    public void onVideoError(AdError error) {
        // Only the event name is logged; the AdError passed in is not.
        Log.d("ContentValues", "onVideoError: ");

    }

    @Override
    public void onVideoStop() {
        Log.d("ContentValues", "onVideoStop");
    }

    @Override
    public void onVideoClicked() {
        Log.d("ContentValues", "onVideoClicked");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        // videoDuration is received but left out of the log line.
        Log.d("ContentValues", "onVideoLoaded: ");
    }
}
