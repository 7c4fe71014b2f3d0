/*
 * Requests one GDT express ad and renders it into a container. adLoader, adData and container are
 * static fields that GdtAdEventListener and GdtMediaListener also read. loadBanner checks its
 * inputs, sets the size and video options, and starts the load. The shared loadListener stores the
 * first returned ad, attaches both listeners and calls render; GdtAdEventListener adds the view
 * once rendering succeeds.
 */
package com.jalbedor.sm_fl.d;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.jalbedor.baselibrary.utils.ToastUtils;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;

import java.util.List;

public class GdtBannerLoader {
  private static NativeExpressAD2 adLoader;
  static NativeExpressADData2 adData;
  static ViewGroup container;

  /**
   * A null context, a null container or an empty GDT_BANNER_TASK_FINISH_ID shows a toast and
   * returns without loading.
   */
  public static void loadBanner(Context context, ViewGroup p) {
    if (context == null) {
      com.blankj.utilcode.util.ToastUtils.showShort("上下文获取失败");
      return;
    }
    if (p == null) {
      com.blankj.utilcode.util.ToastUtils.showShort("布局为空");
      return;
    }
    if (TextUtils.isEmpty(ADConstant.GDT_BANNER_TASK_FINISH_ID)) {
      ToastUtils.allShow("广点通插屏初始化失败");
      return;
    }
    adLoader = new NativeExpressAD2(context, ADConstant.GDT_BANNER_TASK_FINISH_ID, loadListener);
    // Each call replaces the shared container, so callbacks from an earlier request that is still
    // pending draw into the newest container.
    container = p;
    adLoader.setAdSize(280, 140);
    VideoOption2.Builder builder = new VideoOption2.Builder();
    // Video autoplays only on Wi-Fi and starts muted in the banner, but plays with sound on the
    // detail page. Only videos of at most 60 seconds are requested.
    builder
        .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
        .setAutoPlayMuted(true)
        .setDetailPageMuted(false)
        .setMaxVideoDuration(60)
        .setMinVideoDuration(0);
    VideoOption2 videoOption2 = builder.build();
    adLoader.setVideoOption2(videoOption2);

    // Asks for one ad; results arrive in loadListener.
    adLoader.loadAd(1);

    if (adData != null) {
      Log.d("mtta", "destroyAD");
      adData.destroy();
    }
  }

  private static NativeExpressAD2.AdLoadListener loadListener =
      new NativeExpressAD2.AdLoadListener() {
        @Override
        public void onLoadSuccess(List<NativeExpressADData2> list) {
          reportEvent(2, 2, 1);
          Log.d("mtta", "renderAd: " + list.size());
          // An empty list leaves the container untouched; otherwise the container is cleared and
          // the first ad becomes the shared adData.
          if (list.size() > 0) {
            container.removeAllViews();
            adData = list.get(0);
            Log.d(
                "mtta",
                "renderAd:   eCPM level = "
                    + adData.getECPMLevel()
                    + "  Video duration: "
                    + adData.getVideoDuration());
            adData.setAdEventListener(new GdtAdEventListener());
            adData.setMediaListener(new GdtMediaListener());
            adData.render();
          }
        }

        @Override
        public void onNoAD(AdError adError) {
          LogUtils.a("mtta", adError.getErrorCode(), adError.getErrorMsg());
          reportEvent(2, 2, 2);
        }
      };


  public static void reportEvent(int type, int source, int event) {
    AdHttpHolderUtils.report(type, source, event);
  }
}
