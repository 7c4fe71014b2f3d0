/*
 * Runs a reward ad through its placement's sources one at a time until one loads, then relays that
 * ad's events to the caller. load starts a SimpleAdLoader and a 20 s timeout. onLoaded queues the
 * returned controllers, and loadNext takes them in order and points a VerticalRewardAd at each
 * one. That ad's load result comes back to onResponse as code 40 or 41. A 41 moves on to the next
 * entry. A 40 stops the chain and passes the caller's listener on through onNestedAction, so later
 * event codes are forwarded. The stopped flag and message 1301 are shared by these paths: the
 * first to finish sets stopped, and the success and failure paths also cancel the pending timeout.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ad.loader.SimpleAdLoader;
import ad.render.view.PlatformAdLoader;
import sdk.util.text.builder.ColorListUtils;

import com.dallara.ad.core.common.ActivityWatcher;
import com.dallara.ad.core.common.AdLog;
import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.exposure2.ExposureMarker;
import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.loader.AdLoader;
import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdEventMarker;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.model.AdResult;
import com.dallara.ad.exposure.ResultEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 激励广告管理.
 * 管理激励广告的顺序加载
 *
 */
public class RewardAdLoader implements AdActionListener, AdLoadListener, app.ads.sdk.core.loader.reward.RewardAd {

    /**
     * Source being tried now. loadNext sets it, it is null when an entry is skipped, and it is
     * cast to VerticalRewardAd wherever it is used.
     */
    public AdEventMarker rewardAd;
    // 单次加载结果
    public SimpleAdLoader loadResult;
    // 加载结果备份
    public AdResult error;
    /**
     * Receives the forwarded codes 40 and 44 to 48. It stays null until onNestedAction sets it,
     * which case 40 triggers, so playback codes that arrive before a 40 are dropped.
     */
    public AdActionListener rewardListener;
    // 广告加载队列
    public List<AdController> adQueue = new ArrayList<>();
    public int loadCount = 0;
    /**
     * Starts true and is set false by load. While it is true, codes 40 and 41 and loadNext are
     * ignored.
     */
    public boolean stopped = true;
    // 当前Activity
    public Activity activity;
    // 广告位ID
    public String placement;
    // 回调接口
    public AdActionListener listener;
    /**
     * Main-thread handler that delivers message 1301 and holds this loader only through a weak
     * reference.
     */
    public TimeoutHandler timeoutHandler;

    /**
     * 激励广告管理器.
     *
     * @param activity  当前Activity
     * @param placement 广告位ID
     * @param listener  回调接口
     */
    public RewardAdLoader(Activity activity, String placement, AdActionListener listener) {
        this.activity = activity;
        this.placement = placement;
        this.listener = listener;
        // The handler is built on the main looper, so the timeout runs on the main thread
        // whichever thread constructs the loader.
        this.timeoutHandler = new TimeoutHandler(this);
    }

    /**
     * Loads the placement's ad sources (slot type "3") and tries them in order; message 1301 ends
     * the chain after 20 s, as the banner's 1401 does.
     */
    public void load() {
        stopped = false;
        // Each call makes a fresh SimpleAdLoader, but adQueue is not cleared, so entries left from
        // an earlier run stay ahead of the new ones.
        loadResult = new SimpleAdLoader(activity, "3", this);
        loadResult.load(placement);
        // Removing the old message first keeps a single pending timeout, so calling load twice
        // restarts the 20 s window instead of queuing two messages.
        timeoutHandler.removeMessages(1301);
        timeoutHandler.sendEmptyMessageDelayed(1301, 20000L);
    }

    @Override
    public void onNestedAction(AdActionListener listener) {
        // Case 40 calls this with the caller's listener, so rewardListener then points at the
        // outside callback.
        rewardListener = listener;
    }

    @Override
    public void onResponse(AdResponse response) {
        if (null == response)
            return;

        // Codes 40 and 41 come from the VerticalRewardAd's load result. Codes 44 to 48 are
        // playback events, passed through only once rewardListener is set. Codes 42 and 43 fall to
        // default and go no further.
        switch (response.code) {
            case 40:
                // 如果广告状态是停止，而刚好加载回来，不做处理
                if (stopped) {
                    return;
                }
                // Marking stopped here means a later 41, such as one from notifyError during
                // playback, is ignored instead of starting the next source.
                stopped = true;
                if (null != timeoutHandler) {
                    timeoutHandler.removeMessages(1301);
                }
                if (rewardAd != null) {
                    // This listener is this loader, set in loadNext, so the call lands in
                    // onNestedAction and sets rewardListener to listener. The next step then uses
                    // it to report 40 outward.
                    AdActionListener adListener = ((VerticalRewardAd) rewardAd).listener;
                    if (null != adListener) {
                        adListener.onNestedAction(listener);
                    }
                }
                if (null != rewardListener) {
                    AdResponse newResp = new AdResponse();
                    newResp.code = 40;
                    rewardListener.onResponse(newResp);
                }
                break;

            case 41:
                // 如果广告状态是停止，而刚好加载回来，不做处理
                if (stopped) {
                    return;
                }
                // Kept so the final 41 can report the last source's error when the placement load
                // has none.
                error = response.result;
                loadNext();
                break;

            case 44:
                if (null != rewardListener) {
                    AdResponse newResp = new AdResponse();
                    newResp.code = 44;
                    rewardListener.onResponse(newResp);
                }
                break;

            case 45:
                if (null != rewardListener) {
                    AdResponse newResp = new AdResponse();
                    newResp.code = 45;
                    rewardListener.onResponse(newResp);
                }
                break;

            case 46:
                if (null != rewardListener) {
                    AdResponse newResp = new AdResponse();
                    newResp.code = 46;
                    // The video error carries result 1003, unlike the other forwarded codes.
                    newResp.result = new AdResult(1003, "视频错误 !");
                    rewardListener.onResponse(newResp);
                }
                break;

            case 47:
                if (null != rewardListener) {
                    AdResponse newResp = new AdResponse();
                    newResp.code = 47;
                    rewardListener.onResponse(newResp);
                }
                break;

            case 48:
                if (null != rewardListener) {
                    AdResponse newResp = new AdResponse();
                    newResp.code = 48;
                    rewardListener.onResponse(newResp);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaded(AdLoader result) {
        if (null == result)
            return;

        result.onLoadFinished();

        List<AdController> data = result.getAds();
        if (data.size() > 0) {
            // addAll appends, so sources run in the order getAds returns them.
            adQueue.addAll(data);
            loadNext();
        } else {
            // With no sources, stop and cancel the timeout before reporting, so message 1301
            // cannot send a second 41.
            stopped = true;
            if (null != timeoutHandler) {
                timeoutHandler.removeMessages(1301);
            }
            if (null != listener) {
                AdResponse response = new AdResponse();
                response.code = 41;
                response.result = result.error != null? result.error: new AdResult();
                listener.onResponse(response);
            }
        }
    }

    /**
     * 加载下一条激励广告
     */
    private void loadNext() {
        // 如果广告状态是停止，而刚好加载回来，不做处理
        if (stopped) {
            return;
        }
        // 按照队列进行加载
        if (adQueue.size() > 0) {
            // The head entry is removed, so each queued source is tried at most once.
            AdController ad = adQueue.remove(0);
            AdConfig2 config = ad.config;
            int platform = config.platform;

            // Only platform 1 uses the shared instance. Other platforms, apart from platform 2
            // with type 1, are skipped.
            if (platform != 1) {
                // Platform 2 with type 1 gets its object from the call below. Any other platform
                // leaves rewardAd null and falls through to the recursive skip.
                rewardAd = null;
                if (platform == 2 && config.type == 1) {
                    rewardAd = (AdEventMarker) com.blankj.utilcode.util.d_2.a(ColorListUtils.concat("com.dallara.ad", ".g.o.a"), null,
                            "r", new Class[]{Activity.class, AdController.class}, activity, ad);
                }
            } else {
                // The shared singleton is reused for every platform-1 source, and overwriting
                // context and adResult points it at the new ad. Another loader using it at the
                // same time would overwrite these fields.
                VerticalRewardAd instance = VerticalRewardAd.InstanceHolder.INSTANCE;
                instance.context = activity;
                instance.adResult = ad;
                rewardAd = instance;
            }
            // 如果加载类存在
            if (rewardAd != null) {
                ((VerticalRewardAd) rewardAd).listener = this;
                VerticalRewardAd verticalAd = (VerticalRewardAd) rewardAd;
                // When adResult is null, nothing is loaded and no code comes back, so only the
                // 1301 timeout ends the chain.
                if (verticalAd.adResult != null) {
                    // Clears the per-ad state that the previous ad left on the shared instance.
                    verticalAd.clicked = false;
                    verticalAd.dismissed = false;
                    verticalAd.rewardStatus = 0;
                    AdLog.log("ACME_LOG",
                            ColorListUtils.newBuilder("平台api激励广告1 ----aid--->").append(verticalAd.adResult.config.appId)
                            .append(" pid ==>").append(verticalAd.adResult.config.placementId).toString());
                    // The result arrives in VerticalRewardAd.onLoaded, which reports 40 or 41 back
                    // to this loader.
                    new PlatformAdLoader(verticalAd.context, "3", verticalAd).setResult(verticalAd.adResult);
                    ActivityWatcher.getInstance().addListener(verticalAd);
                }
            } else {
                // A skipped entry recurses straight to the next one, so the call depth grows with
                // each run of consecutive skipped entries.
                loadNext();
            }
        } else {
            // The queue is empty, so every source has failed or been skipped.
            stopped = true;
            // 如果没有其他线了
            if (null != timeoutHandler)
                timeoutHandler.removeMessages(1301);

            // A placement-level error takes precedence. If sources fail with E1 and then E2, the
            // report carries E2, unless loadResult.error is set, in which case that error is sent.
            if (null != loadResult && null != loadResult.error) {
                error = loadResult.error;
            }

            if (null != listener) {
                AdResponse response = new AdResponse();
                response.code = 41;
                response.result = null == error ? new AdResult() : error;
                listener.onResponse(response);
            }
        }
    }

    public static class TimeoutHandler extends Handler {

        /**
         * Weak, so a pending 20 s message does not keep the loader, and with it the Activity,
         * alive. If the loader has been collected, the message does nothing.
         */
        public WeakReference<RewardAdLoader> loader;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == loader)
                return;

            RewardAdLoader l = loader.get();
            if (null == l)
                return;

            if (msg.what == 1301) {
                // Setting stopped makes any 40 or 41 that arrives after the timeout be ignored.
                l.stopped = true;
                if (l.rewardAd != null) {
                    // The timeout is logged against the current ad's view store, and only when
                    // that store has both a context and a config.
                    ExposureMarker marker = ((VerticalRewardAd) l.rewardAd).adView;
                    if (null != marker) {
                        AdDataStore store = (AdDataStore) marker;
                        // 发送超时日志
                        if (null != store.context) {
                            AdConfig2 config = store.adConfig;
                            if (null != config) {
                                new ResultEvent(null, config, "").reportResult(store.context, 0, 1002, "加载超时!");
                            }
                        }
                    }
                }
                if (null != l.listener) {
                    AdResponse response = new AdResponse();
                    response.code = 41;
                    // An error that a source reported earlier through 41 wins over the generic
                    // timeout result 1002.
                    response.result = null == l.error ? new AdResult(1002, "加载超时!") : l.error;
                    l.listener.onResponse(response);
                }
            }
        }

        public TimeoutHandler(RewardAdLoader loader) {
            super(Looper.getMainLooper());
            this.loader = new WeakReference<>(loader);
        }
    }
}
