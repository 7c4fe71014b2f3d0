// Stand-in for the Tencent GDT ad SDK (com.qq.e): one express ad (the stand-in loader hands out NativeExpressAD2.Ad, a labelled box).
package com.qq.e.ads.nativ.express2;

import android.view.View;

public interface NativeExpressADData2 {

    int getECPMLevel();

    int getVideoDuration();

    void setAdEventListener(AdEventListener listener);

    void setMediaListener(MediaEventListener listener);

    void render();

    View getAdView();

    void destroy();
}
