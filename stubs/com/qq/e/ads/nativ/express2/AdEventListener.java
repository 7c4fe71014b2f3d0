// Stand-in for the Tencent GDT ad SDK (com.qq.e): express ad callbacks.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {

    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
