// Stand-in for the Tencent GDT ad SDK (com.qq.e): express ad loader; every load answers onNoAD on the main thread.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD2 {

    private final AdLoadListener listener;
    public String posId;
    public int width;
    public int height;
    public VideoOption2 videoOption2;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoOption2(VideoOption2 option) {
        this.videoOption2 = option;
    }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
