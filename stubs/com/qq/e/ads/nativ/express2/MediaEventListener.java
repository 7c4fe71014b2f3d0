// Stand-in for the Tencent GDT ad SDK (com.qq.e): express video callbacks.
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {

    void onVideoCache();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
