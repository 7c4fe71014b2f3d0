/*
 * Logs each video playback event of the GDT express ad, printing GdtBannerLoader's shared adData.
 * It changes no state and reports nothing. An instance is attached to each ad in GdtBannerLoader's
 * load callback.
 */
package com.jalbedor.sm_fl.d;

import static com.jalbedor.sm_fl.d.GdtBannerLoader.adData;

import android.util.Log;

import com.qq.e.ads.nativ.express2.MediaEventListener;

class GdtMediaListener implements MediaEventListener {
  @Override
  public void onVideoStart() {
    Log.d("mtta", "onVideoStart: " + adData);
  }

  @Override
  public void onVideoPause() {
    Log.d("mtta", "onVideoPause: " + adData);
  }

  @Override
  public void onVideoComplete() {
    Log.d("mtta", "onVideoComplete: " + adData);
  }

  @Override
  public void onVideoError() {
    Log.d("mtta", "onVideoError: " + adData);
  }

  @Override
  public void onVideoCache() {
    Log.d("mtta", "onVideoCache: " + adData);
  }

  @Override
  public void onVideoResume() {
    Log.d("mtta", "onVideoResume: " + adData);
  }
}
