// Stand-in for the Tencent GDT ad SDK (com.qq.e): native ad loader; loadData answers one image-and-text ad titled "广告" (onADLoaded) or onNoAD when adnet.AdNetworks fails "gdt", on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnet.AdNetworks;

/**
 * Answers loadData with one fixed ad or a no-ad error, picked by AdNetworks.failing at call time;
 * count is ignored and no request is sent, unlike the GDT SDK, which fetches ads from its server.
 */
public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;
    public String posId;
    public int videoPlayPolicy;
    public int videoADContainerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        this.videoADContainerRender = render;
    }

    public void loadData(int count) {
        final boolean fail = AdNetworks.failing(AdNetworks.GDT);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNoAD(AdError.noAd());
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                ads.add(new Ad());
                listener.onADLoaded(ads);
            }
        });
    }

    /** The one ad: pattern 1 (image and two texts), not an app ad; binding counts an exposure, a tap a click. */
    static class Ad implements NativeUnifiedADData {
        private NativeADEventListener eventListener;
        private NativeADMediaListener mediaListener;

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public String getTitle() {
            return AdNetworks.LABEL;
        }

        @Override
        public String getDesc() {
            return "GDT";
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            for (View view : clickViews == null ? Collections.<View>emptyList() : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
            // Exposure fires right after binding, whereas the GDT SDK reports it once the ad is
            // shown.
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onADExposed();
                    }
                }
            });
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            mediaListener = listener;
        }

        @Override
        public void startVideo() {
            final NativeADMediaListener target = mediaListener;
            if (target == null) {
                return;
            }
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    target.onVideoStart();
                    target.onVideoCompleted();
                }
            });
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public void destroy() {
        }
    }
}
