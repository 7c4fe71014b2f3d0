/*
 * Runs a waterfall of banner loaders for one slot. onLoaded stores the returned ads, and loadNext
 * tries them in order, building or reusing one AdLoader per ad and hearing back through
 * onResponse. A failure (code 21), or five seconds without a render, moves on to the next ad. A
 * render (code 24) resets the index to the first ad, and running past the last ad reports code 21
 * to the state listener. A main-looper handler drives the per-ad watchdog and a rotation timer
 * that restarts from the first ad; it shares adIndex, finished and lastError with the callbacks.
 */
package com.dallara.ad.essent.module.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import ad.config.AdStateListener;
import ad.loader.SimpleAdLoader;

import com.dallara.ad.core.PxContainer;
import com.dallara.ad.exposure.ErrorReportEvent;
import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdLoader;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.model.AdResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerController implements AdLoadListener, AdActionListener {
    // 按轮播间隔从第一个广告重新加载
    private static final int AD_CUT_OFF = 301;
    // 当前广告 5 秒内未渲染成功则尝试下一个
    private static final int AD_LOADED = 302;
    // 整体加载失败，通知外部监听
    private static final int AD_TIMEOUT = 1401;

    public String slotId;
    public PxContainer pxContainer;
    /**
     * Caches one loader per ad object, so rotating back to the same ad reuses its loader instead
     * of building a new one.
     */
    public Map<Object, AdLoader> bannerMap = new HashMap<>();
    public Activity activity;
    public List<AdController> ads = new ArrayList<>();
    public AdLoader currentBanner;
    public AdStateListener listener;
    public AdActionListener actionListener;
    public SimpleAdLoader adResponse;
    public AdResult lastError = null;
    public ViewGroup container;
    public int interval = 0;
    /**
     * Starts true; while it is true, a code 24 only resets the index and cancels the watchdog,
     * without notifying actionListener.
     */
    public boolean finished = true;
    /**
     * Position in ads of the loader now being tried; a render, the rotation timer and a new ad
     * list each set it back to 0.
     */
    public int adIndex = 0;
    public int loadCount = 0;
    public int timeoutMs = 0;
    public BannerHandler handler;

    @Override
    public void onLoaded(com.dallara.ad.loader.AdLoader apiResponse) {
        if (apiResponse == null) {
            return;
        }
        apiResponse.onLoadFinished();
        List<AdController> adsTmp = apiResponse.getAds();
        // The old list is dropped even when the new one is empty, so a later rotation tick finds
        // no ads and reports code 21 again.
        ads.clear();
        if (adsTmp.size() > 0) {
            ads.addAll(adsTmp);
            adIndex = 0;
            loadNext();
        } else {
            finished = true;
            if (handler != null) {
                handler.removeMessages(AD_TIMEOUT);
            }

            if (adResponse != null) {
                lastError = adResponse.error;
            }

            if (listener != null) {
                AdResponse response = new AdResponse();
                response.code = 21;
                response.result = lastError != null ? lastError : new AdResult();
                listener.onResponse(response);
            }
        }
    }

    @Override
    public void onResponse(AdResponse response) {
        if (response == null) {
            return;
        }
        // 21 为加载失败，24 为渲染成功，其余状态转发给外部监听
        switch (response.code) {
            // Codes 20, 22 and 23 are copied into a fresh AdResponse with only the code set, so
            // any result in the incoming response is not passed on.
            case 20:
                if (actionListener != null) {
                    AdResponse callResponse = new AdResponse();
                    callResponse.code = 20;
                    actionListener.onResponse(callResponse);
                }
                break;

            case 21:
                // Keeps the latest non-null error so the final code 21, sent after the last ad,
                // carries it.
                if (response.result != null) {
                    lastError = response.result;
                }

                if (handler != null) {
                    // Cancels the five-second watchdog first so the failed ad is not skipped
                    // twice, once here and once by AD_LOADED.
                    handler.removeMessages(AD_LOADED);
                }

                adIndex++;
                loadNext();
                break;

            case 22:
                if (actionListener != null) {
                    AdResponse callResponse = new AdResponse();
                    callResponse.code = 22;
                    actionListener.onResponse(callResponse);
                }
                break;

            case 23:
                if (actionListener != null) {
                    AdResponse callResponse = new AdResponse();
                    callResponse.code = 23;
                    actionListener.onResponse(callResponse);
                }
                break;

            case 24:
                if (handler != null) {
                    handler.removeMessages(AD_LOADED);
                }
                adIndex = 0;
                if (finished) return;

                finished = true;

                if (handler != null) {
                    handler.removeMessages(AD_TIMEOUT);
                }

                if (currentBanner != null) {
                    // With ApiBannerModule this comes back to onNestedAction below, which makes
                    // listener the target for later codes 20, 22, 23 and 24.
                    currentBanner.setSubActionListener(listener);
                }

                if (actionListener != null) {
                    AdResponse callResponse = new AdResponse();
                    callResponse.code = 24;
                    actionListener.onResponse(callResponse);
                }
                break;
        }
    }

    @Override
    public void onNestedAction(AdActionListener call) {
        // Replaces the forwarding target; until this runs, actionListener is null and forwarded
        // codes are dropped.
        this.actionListener = call;
    }

    private void loadNext() {
        if (handler != null) {
            // The rotation timer is cancelled and rescheduled on every attempt, so it fires
            // timeoutMs after the latest try, not after the first.
            handler.removeMessages(AD_CUT_OFF);
        }

        if (handler != null && timeoutMs > 1000) {
            // With interval 45 the timer is posted for 45000 ms; with timeoutMs 0 nothing is
            // posted, and ads only advance on failure or watchdog.
            handler.sendEmptyMessageDelayed(AD_CUT_OFF, timeoutMs);
        }

        // Nothing loads while the decor view is not visible; because the rotation timer was
        // already rescheduled above, the attempt repeats on its next tick when rotation is on.
        if (activity != null && activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {

            if (ads.size() > 0 && adIndex < ads.size()) {
                AdController ad = ads.get(adIndex);

                currentBanner = bannerMap.get(ad);

                if (currentBanner == null) {
                    AdConfig2 adConfig = ad.config;
                    // Type 1 builds an ApiBannerModule drawing into pxContainer; type 2 picks by
                    // platform 1 or 2 and casts the d_2.a result to AdLoader; any other type or
                    // platform leaves currentBanner null.
                    if (adConfig.type == 1) {
                        currentBanner = new ApiBannerModule(activity, pxContainer);
                    } else if (adConfig.type == 2) {
                        if (adConfig.platform == 1) {
                            currentBanner = (AdLoader) com.blankj.utilcode.util.d_2.a(
                                    "com.dallara.ad" + ".g.o.a",
                                    null,
                                    "b",
                                    new Class[]{Activity.class, ViewGroup.class},
                                    activity,
                                    pxContainer);
                        } else if (adConfig.platform == 2) {
                            currentBanner = (AdLoader) com.blankj.utilcode.util.d_2.a(
                                    "com.dallara.ad" + ".bq.o.a",
                                    null,
                                    "b",
                                    new Class[]{Activity.class, ViewGroup.class},
                                    activity,
                                    pxContainer);
                        }
                    }

                    if (currentBanner != null) {
                        bannerMap.put(ad, currentBanner);
                    }
                }

                if (currentBanner != null) {
                    currentBanner.setActionListener(this);
                    currentBanner.setInterval(interval);
                    currentBanner.load(ad);

                    if (handler != null) {
                        handler.removeMessages(AD_LOADED);
                    }
                    if (handler != null) {
                        // Starts the five-second watchdog; if neither 21 nor 24 cancels it,
                        // AD_LOADED moves to the next ad.
                        handler.sendEmptyMessageDelayed(AD_LOADED, 5000);
                    }
                } else {
                    // Ads whose loader cannot be built are skipped at once, recursing at most once
                    // per remaining ad before the index runs off the end.
                    adIndex++;
                    loadNext();
                }


            } else {
                // The index ran past the last ad or the list is empty, so the round ends with code
                // 21 carrying the last error or an empty AdResult.
                finished = true;

                if (handler != null) {
                    handler.removeMessages(AD_TIMEOUT);
                }
                if (listener != null) {
                    AdResponse response = new AdResponse();
                    response.code = 21;
                    response.result = lastError != null ? lastError : new AdResult();
                    listener.onResponse(response);
                }
            }
        } else {
            // This branch only sends report 1007; finished and adIndex stay as they were.
            new ErrorReportEvent(slotId, "", 1007, "code:1007 message:加载错误: 当前页面不可见").send(activity);
            return;
        }

    }

    public BannerController(Activity activity, String slotId, int interval, ViewGroup viewGroup, AdStateListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
        this.interval = interval;
        // Interval is in seconds: 0 or below gives no rotation, 1 to 29 is raised to 30000 ms, and
        // 60 gives 60000 ms.
        if (interval <= 0) {
            timeoutMs = 0;
        } else if (interval < 30) {
            timeoutMs = 30 * 1000;
        } else {
            timeoutMs = interval * 1000;
        }
        this.container = viewGroup;
        this.handler = new BannerHandler(this);
        this.pxContainer = new PxContainer(activity);
        if (this.container != null) {
            // Every loader built in loadNext receives pxContainer, so it is attached to the host
            // container once here.
            this.container.addView(pxContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static class BannerHandler extends Handler {
        /**
         * Held weakly so delayed messages do not keep the controller alive; messages that arrive
         * after it is collected are ignored.
         */
        public WeakReference<BannerController> owner;

        public BannerHandler(BannerController controller) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<BannerController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (owner == null) return;

            BannerController controller = owner.get();

            if (controller == null) return;


            switch (msg.what) {
                case AD_LOADED:
                    // Watchdog expired: the current ad counts as failed, so index 1 becomes 2, and
                    // lastError is left unchanged.
                    controller.adIndex = controller.adIndex + 1;
                    controller.loadNext();
                    break;

                case AD_CUT_OFF:
                    controller.adIndex = 0;
                    controller.loadNext();
                    break;

                case AD_TIMEOUT:
                    controller.finished = true;

                    controller.handler.removeMessages(AD_TIMEOUT);
                    if (controller.listener != null) {
                        AdResponse response = new AdResponse();
                        response.code = 21;
                        response.result = controller.lastError != null ? controller.lastError : new AdResult(1002, "没有广告");
                        controller.listener.onResponse(response);
                    }
                    break;
            }

        }
    }
}
