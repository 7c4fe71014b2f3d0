/*
 * Handles events of the GDT express ad held in GdtBannerLoader's static adData. It reports click,
 * exposure, render failure and close through reportEvent, and puts the rendered view into the
 * shared container. Because it reads those static fields at callback time, it acts on the most
 * recently loaded ad and container.
 */
package com.jalbedor.sm_fl.d;

import static com.jalbedor.sm_fl.d.GdtBannerLoader.adData;
import static com.jalbedor.sm_fl.d.GdtBannerLoader.container;
import static com.jalbedor.sm_fl.d.GdtBannerLoader.reportEvent;

import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;

class GdtAdEventListener implements AdEventListener {
  @Override
  public void onClick() {
    reportEvent(2, 2, 9);
    Log.d("mtta", "onClick: " + adData);
  }

  @Override
  public void onExposed() {
    reportEvent(2, 2, 5);
    Log.d("mtta", "onExposed: " + adData);
  }

  @Override
  public void onRenderSuccess() {
    Log.d("mtta", "onRenderSuccess: " + adData);
    //渲染成功后，再把广告视图加入布局
    container.removeAllViews();
    // The view is sized to wrap content and added only once rendering has succeeded, into a
    // container that was just emptied.
    if (adData.getAdView() != null && container != null) {
      adData.getAdView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
      container.addView(adData.getAdView());
    }
  }

  @Override
  public void onRenderFail() {
    //当模板广告渲染失败时，走这个回调
    reportEvent(2, 2, 4);
    Log.d("mtta", "onRenderFail: " + adData);
  }

  @Override
  public void onAdClosed() {
    reportEvent(2, 2, 7);
    Log.d("mtta", "onAdClosed: " + adData);
    container.removeAllViews();
    adData.destroy();
  }
}
