// Stand-in for the Tencent GDT ad SDK (com.qq.e): one native ad (the stand-in loader hands out NativeUnifiedAD.Ad).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {

    /** Extra values of the last clicked ad, e.g. "clickUrl". */
    Map<String, Object> ext = new HashMap<>();

    int getAdPatternType();

    String getImgUrl();

    String getTitle();

    String getDesc();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void startVideo();

    void setNativeAdEventListener(NativeADEventListener listener);

    boolean isAppAd();

    int getAppStatus();

    int getProgress();

    void destroy();
}
