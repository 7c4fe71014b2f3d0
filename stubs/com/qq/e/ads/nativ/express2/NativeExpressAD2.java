// Stand-in for the Tencent GDT ad SDK (com.qq.e): express ad loader; loadAd answers one ad (onLoadSuccess) or onNoAD when adnet.AdNetworks fails "gdt", on the main looper; render() draws a box reading "广告" (onRenderSuccess, onExposed).
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adnet.AdNetworks;

/**
 * Answers loadAd with one ad or a no-ad error, picked by AdNetworks.failing at call time; count
 * and width are ignored and nothing is fetched, unlike the GDT SDK.
 */
public class NativeExpressAD2 {

    private final Context context;
    private final AdLoadListener listener;
    public String posId;
    public int width;
    public int height;
    public VideoOption2 videoOption2;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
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
        final boolean fail = AdNetworks.failing(AdNetworks.GDT);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNoAD(AdError.noAd());
                    return;
                }
                List<NativeExpressADData2> ads = new ArrayList<>();
                ads.add(new Ad(context, height));
                listener.onLoadSuccess(ads);
            }
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }

    /** The one express ad: a picture ad (no video), its view a labelled box; a tap on it counts a click. */
    static class Ad implements NativeExpressADData2 {
        private final Context context;
        private final int heightDp;
        private AdEventListener eventListener;
        private View view;

        Ad(Context context, int heightDp) {
            this.context = context;
            this.heightDp = heightDp;
        }

        @Override
        public int getECPMLevel() {
            return 0;
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public void setAdEventListener(AdEventListener listener) {
            eventListener = listener;
        }

        /**
         * The listener is dropped, so no video event reaches it, unlike the GDT SDK, which reports
         * video events there.
         */
        @Override
        public void setMediaListener(MediaEventListener listener) {
        }

        @Override
        public void render() {
            view = AdNetworks.adView(context, AdNetworks.GDT, heightDp);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onClick();
                    }
                }
            });
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onRenderSuccess();
                        eventListener.onExposed();
                    }
                }
            });
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void destroy() {
            view = null;
        }
    }
}
