/*
 * Holds the state shared between the page and the ad SDK: the activity, the ad container and
 * WebView, the banner and reward loaders, and their codes and node types. Ad work runs on the main
 * thread through AdMessageHandler. Message 3 builds and loads a reward ad. Message 5 creates the
 * banner wrapper once and restarts a banner round that has finished. Listeners report back through
 * buildCallbackJsonFor and sendToJs, which wrap the callback name, code, show type, node type and
 * device info as JSON for the page.
 */
package ad.webview.browser;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import ad.loader.SimpleAdLoader;
import app.ad.listener.BannerAdWrapper;
import app.ad.listener.RewardAdManager;

import com.dallara.ad.clear.view.PxWebView;
import com.dallara.ad.device.DeviceInfo;
import com.dallara.ad.common.log.AdLog;
import com.dallara.ad.essent.module.banner.BannerController;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdJsBridge {

    public Activity activity;
    public ViewGroup adContainer;
    public PxWebView webView;

    public BannerAdWrapper bannerLoader;
    public RewardAdManager rewardLoader;

    /**
     * An empty code makes the matching handler case break without creating or loading anything.
     */
    public String bannerCode = "";
    public String rewardCode = "";

    public int pendingShowType = 0;
    /**
     * Copied into every callback payload. This class never assigns it, so it stays 0 unless it is
     * set from outside.
     */
    public int adShowType = 0;
    /**
     * 0 means unset. Before loading, the handler replaces 0 with 1 for the banner and 2 for the
     * reward ad, and it keeps any other value already chosen.
     */
    public int bannerNodeType = 0;
    public int activeNodeType = 0;

    public AdMessageHandler messageHandler;

    // ── 构造函数 ────────────────────────────────────────────────
    public AdJsBridge(Activity activity, ViewGroup adContainer, PxWebView webView) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.webView = webView;
        // The handler is bound to the main looper, so handleMessage runs on the UI thread
        // whichever thread posts to it.
        this.messageHandler = new AdMessageHandler(this);
    }

    // ── 回调 JSON 构建 ────
    private String buildCallbackJson(String callBack, int showTypeAtCallbackTime,
                                      String code, int nodeType) {
        JSONObject json = new JSONObject();
        // Any exception is printed and the JSON built so far is returned. If deviceInfo fails, the
        // payload still carries the four keys put before it.
        try {
            json.put("adCallBack",    callBack);
            json.put("externalAdCode", code);
            json.put("activeNodeType", nodeType);
            json.put("adShowType",    showTypeAtCallbackTime);
            // The DeviceInfo instance is created lazily and shared: the first callback builds it
            // from this activity, and later callbacks reuse it.
            if (DeviceInfo.instance == null) {
                DeviceInfo.instance = new DeviceInfo(activity);
            }
            json.put("deviceInfo", DeviceInfo.instance.toJson(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Static entry point for the listeners. It only forwards to the private builder of the given
     * bridge, so bridge must not be null.
     */
    public static String buildCallbackJsonFor(AdJsBridge bridge, String callBack, int showTypeAtCallbackTime,
                                              String code, int nodeType) {
        return bridge.buildCallbackJson(callBack, showTypeAtCallbackTime, code, nodeType);
    }

    // ── 发送到 WebView JS ──────────────────────
    public void sendToJs(String callbackJson) {
        // With no WebView, the payload is dropped silently.
        if (webView == null) return;
        // evaluateJavascript exists only from KitKat on, so on older releases nothing is sent. The
        // JSON text is spliced in as a JavaScript object literal, for example
        // callActivity({"adCallBack":"onRewards",...}).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                "javascript:callActivity(" + callbackJson + ")",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        // The page's return value is only logged.
                        AdLog.log("PEXIN_SDK", "js 返回的结果--->" + result);
                    }
                });
        }
    }

    // ── 主线程消息处理，持有弱引用 ──────────────────────────
    public class AdMessageHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the bridge alive. Once the reference is cleared,
         * handleMessage returns before touching anything.
         */
        public WeakReference<AdJsBridge> ownerRef;

        public AdMessageHandler(AdJsBridge owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdJsBridge adJsBridge = ownerRef.get();
            if (adJsBridge == null) return;

            switch (msg.what) {

                // A new RewardAdManager replaces any earlier one on every message 3. Its forwarder
                // shows the ad as soon as it loads.
                case 3: // 激励广告初始化并加载
                    if (adJsBridge.activity != null) {
                        Activity act = AdJsBridge.this.activity;
                        if (TextUtils.isEmpty(adJsBridge.rewardCode)) break;
                        if (adJsBridge.activeNodeType == 0) adJsBridge.activeNodeType = 2;
                        adJsBridge.rewardLoader = new RewardAdManager(
                                act, adJsBridge.rewardCode,
                                new AdEventForwarder(adJsBridge));
                        adJsBridge.rewardLoader.loadAd();
                    }
                    break;

                // Requires both an activity and a container. The wrapper is built once, with 30
                // and the container passed in, and later messages only restart loading.
                case 5: // 横幅广告初始化并重新加载
                    if (adJsBridge.activity != null && adJsBridge.adContainer != null) {
                        Activity act = AdJsBridge.this.activity;
                        ViewGroup container = AdJsBridge.this.adContainer;
                        if (TextUtils.isEmpty(adJsBridge.bannerCode)) break;
                        if (adJsBridge.bannerNodeType == 0) adJsBridge.bannerNodeType = 1;
                        if (adJsBridge.bannerLoader == null) {
                            adJsBridge.bannerLoader = new BannerAdWrapper(
                                    act, adJsBridge.bannerCode, 30,
                                    container, new AdBridgeListener(adJsBridge));
                        }
                        BannerAdWrapper wrapper = adJsBridge.bannerLoader;
                        if (wrapper != null && wrapper.bannerAd != null) {
                            BannerController ctrl = wrapper.bannerAd;
                            // 上一轮加载已结束时重置状态并重新请求
                            if (ctrl.finished) {
                                // The map, finished flag, error, ad list and index are cleared
                                // first, so the new request starts from an empty list at index 0.
                                // While a round is still running (finished is false), message 5
                                // does nothing.
                                if (ctrl.bannerMap != null) ctrl.bannerMap.clear();
                                ctrl.finished = false;
                                ctrl.lastError = null;
                                ctrl.ads.clear();
                                ctrl.adIndex = 0;
                                // The SimpleAdLoader is created once per controller and reused.
                                // Its loadCount is copied from the controller before each load.
                                if (ctrl.adResponse == null) {
                                    ctrl.adResponse = new SimpleAdLoader(
                                            ctrl.activity, "5", ctrl);
                                }
                                SimpleAdLoader adLoader = ctrl.adResponse;
                                adLoader.loadCount = ctrl.loadCount;
                                adLoader.load(ctrl.slotId);
                                // Any pending 1401 is removed before a new one is posted 20000 ms
                                // (20 s) later, so each restart leaves a single such timer queued.
                                Handler h = ctrl.handler;
                                if (h != null) h.removeMessages(1401);
                                if (h != null) h.sendEmptyMessageDelayed(1401, 20000L);
                                // After the request is issued, the config cache is refreshed for
                                // the same slot with "2".
                                com.dallara.ad.exposure2.AdConfigCache.getInstance()
                                        .refresh(ctrl.activity, ctrl.slotId, "2");
                            }
                        }
                    }
                    break;
            }
        }
    }
}
