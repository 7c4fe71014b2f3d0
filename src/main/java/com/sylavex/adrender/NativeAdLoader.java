/*
 * Creates a com.qq.e unified native ad for a placement and starts loading it at once. Results go
 * to the given listener, and the created object is kept in nativeAd.
 */
package com.sylavex.adrender;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;

/**
 * 广点通原生广告。
 */
public class NativeAdLoader {

    public NativeUnifiedAD nativeAd;

    public void load(Context context, String posId, NativeADUnifiedListener nativeADUnifiedListener) {
        nativeAd = new NativeUnifiedAD(context, posId, nativeADUnifiedListener);
        nativeAd.setVideoPlayPolicy(1);
        nativeAd.setVideoADContainerRender(1);
        nativeAd.loadData(1);
    }
}
