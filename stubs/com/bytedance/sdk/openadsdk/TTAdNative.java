// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): every load answers one ad, or onError when adnet.AdNetworks fails "csj", on the main looper; express ads render a box reading "广告", reward videos run shown, completed, reward, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adnet.AdNetworks;

public class TTAdNative {

    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MSG = "no ad";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * adSlot.adCount is ignored and the list always holds one ad, while the SDK can answer up to
     * the requested count; no request leaves the device.
     */
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        final boolean fail = AdNetworks.failing(AdNetworks.CSJ);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new ExpressAd(context, adSlot));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final boolean fail = AdNetworks.failing(AdNetworks.CSJ);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                    return;
                }
                RewardAd ad = new RewardAd(adSlot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** Splash: answers one splash ad (or onError when "csj" fails) within the time-out. */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeOut) {
        // timeOut is ignored and onTimeout is never called, while the SDK calls it when no splash
        // ad arrives within that time.
        final boolean fail = AdNetworks.failing(AdNetworks.CSJ);
        AdNetworks.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MSG);
                    return;
                }
                listener.onSplashAdLoad(new SplashAd(context));
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /** The loaded splash ad: a full-screen labelled box with 跳过; shown once attached, time over 5 s later. */
    static class SplashAd implements TTSplashAd {
        static final long SHOW_MS = 5000L;
        private final android.widget.FrameLayout view;
        private AdInteractionListener listener;
        private boolean done;

        SplashAd(Context context) {
            view = new android.widget.FrameLayout(context);
            View box = AdNetworks.adView(context, AdNetworks.CSJ, 0);
            box.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
            view.addView(box);
            android.widget.TextView skip = new android.widget.TextView(context);
            skip.setText("跳过");
            skip.setPadding(24, 12, 24, 12);
            view.addView(skip, new android.widget.FrameLayout.LayoutParams(-2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.END));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, 4);
                    }
                }
            });
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    end(true);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(view, 4);
                    }
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            end(false);
                        }
                    }, SHOW_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void end(boolean skipped) {
            if (done || listener == null) {
                return;
            }
            done = true;
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    /** The loaded express ad: render() draws the labelled box (onRenderSuccess, then onAdShow); a tap counts a click. */
    static class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private ExpressAdInteractionListener listener;
        private View view;

        ExpressAd(Context context, AdSlot slot) {
            this.context = context;
            this.slot = slot;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            final View box = AdNetworks.adView(context, AdNetworks.CSJ, slot.expressHeight);
            view = box;
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, 2);
                    }
                }
            });
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRenderSuccess(box, slot.expressWidth, slot.expressHeight);
                        listener.onAdShow(box, 2);
                    }
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void destroy() {
            view = null;
        }
    }

    /** The loaded reward video: playable once, rewards the slot's reward name and amount. */
    static class RewardAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;
        private boolean shown;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The listener is dropped, so play-again callbacks never come; the SDK reports a further
         * viewing chosen by the user to it.
         */
        @Override
        public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        }

        /**
         * activity is not used: no player opens and the four callbacks run back to back in one
         * posted task, whereas the SDK first plays the video in its own full-screen page.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener target = listener;
            if (shown || target == null) {
                return;
            }
            shown = true;
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    target.onAdShow();
                    target.onVideoComplete();
                    target.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                    target.onAdClose();
                }
            });
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            showRewardVideoAd(activity);
        }
    }
}
