// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): every load answers one ad, or onError when adnet.AdNetworks fails "ks", on the main looper; show runs shown, completed, reward, closed.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnet.AdNetworks;

public class KsLoadManager {

    public static final int NO_AD_CODE = 40003;
    public static final String NO_AD_MSG = "no ad";

    /**
     * The scene's requested ad count is ignored and one ad is answered, while the SDK can answer
     * several.
     */
    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        final boolean fail = AdNetworks.failing(AdNetworks.KS);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                ads.add(new NativeAd());
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final boolean fail = AdNetworks.failing(AdNetworks.KS);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                    return;
                }
                listener.onRequestResult(1);
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new RewardAd());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final boolean fail = AdNetworks.failing(AdNetworks.KS);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                    return;
                }
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(new FullScreenAd());
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        default void onRequestResult(int adNumber) {
        }
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    /** The loaded reward video: playable once. */
    static class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean enabled = true;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * activity and config are not used: no video page opens and the four callbacks run back to
         * back in one posted task, whereas the SDK first plays the video full screen.
         */
        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            final RewardAdInteractionListener target = listener;
            if (!enabled || target == null) {
                return;
            }
            enabled = false;
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    target.onVideoPlayStart();
                    target.onVideoPlayEnd();
                    target.onRewardVerify();
                    target.onPageDismiss();
                }
            });
        }

        @Override
        public boolean isAdEnable() {
            return enabled;
        }
    }

    /** The loaded full-screen video: playable once, no reward. */
    static class FullScreenAd implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean enabled = true;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            final FullScreenVideoAdInteractionListener target = listener;
            if (!enabled || target == null) {
                return;
            }
            enabled = false;
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    target.onVideoPlayStart();
                    target.onVideoPlayEnd();
                    target.onPageDismiss();
                }
            });
        }

        @Override
        public boolean isAdEnable() {
            return enabled;
        }
    }

    /** The loaded feed ad: a picture ad opening a page (no image to fetch); registering counts a show, a tap a click. */
    static class NativeAd implements KsNativeAd {

        @Override
        public void registerViewForInteraction(View view, List<View> clickViews, final AdInteractionListener listener) {
            for (View clickView : clickViews == null ? Collections.<View>emptyList() : clickViews) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, NativeAd.this);
                        }
                    }
                });
            }
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(NativeAd.this);
                    }
                }
            });
        }

        @Override
        public String getAdDescription() {
            return AdNetworks.LABEL;
        }

        @Override
        public String getActionDescription() {
            return "查看详情";
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_H5;
        }

        @Override
        public int getMaterialType() {
            return MATERIAL_TYPE_SINGLE_IMAGE;
        }

        /**
         * The listener is dropped; the SDK reports download progress to it for app-download ads,
         * which this stub never hands out.
         */
        @Override
        public void setDownloadListener(KsAppDownloadListener listener) {
        }

        @Override
        public List<KsImage> getImageList() {
            // This list is empty even though the material type is a single image; the SDK's
            // single-image ads list their image here.
            return Collections.emptyList();
        }

        @Override
        public void setVideoPlayListener(VideoPlayListener listener) {
        }

        @Override
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            return AdNetworks.adView(context, AdNetworks.KS, 0);
        }
    }
}
