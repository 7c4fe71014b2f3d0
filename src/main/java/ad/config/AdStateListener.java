/*
 * Turns ad SDK responses into JavaScript callbacks for a web page. Codes 20, 21, 23 and 24 map to
 * the exposed, failed, clicked and loaded callbacks. For each, the code takes the AdJsBridge held
 * by the target and sends it callback JSON built from the bridge's pending show type, banner code
 * and banner node type. Other codes are ignored, and so is every code when the target is null.
 */
package ad.config;

import ad.webview.browser.AdBridgeListener;
import ad.webview.browser.AdJsBridge;
import app.ad.listener.AdCallback;

import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.model.AdResult;

public class AdStateListener implements AdActionListener {

    /**
     * Must be an AdBridgeListener when non-null, because every handled code casts it to reach its
     * bridge.
     */
    public AdCallback target;

    @Override
    public void onResponse(AdResponse adResponse) {

        if (adResponse == null) {
            return;
        }
        // Only the callback name differs between the cases, and the failure case passes no error
        // detail to the page.
        switch (adResponse.code) {
            case 20://曝光
                if (target != null) {
                    AdJsBridge bridge = ((AdBridgeListener) target).bridge;
                    bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdExposed", bridge.pendingShowType, bridge.bannerCode, bridge.bannerNodeType));
                }

                break;
            case 21://加载失败
                if (target != null) {
                    AdResult adResult = adResponse.result;
                    AdJsBridge bridge = ((AdBridgeListener) target).bridge;
                    bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdFailed", bridge.pendingShowType, bridge.bannerCode, bridge.bannerNodeType));

                }
                break;
            case 23://被点击
                if (target != null) {
                    AdJsBridge bridge = ((AdBridgeListener) target).bridge;
                    bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdClicked", bridge.pendingShowType, bridge.bannerCode, bridge.bannerNodeType));

                }
                break;
            case 24://加载成功
                if (target != null) {
                    AdJsBridge bridge = ((AdBridgeListener) target).bridge;
                    bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdLoaded", bridge.pendingShowType, bridge.bannerCode, bridge.bannerNodeType));
                }
                break;
        }
    }

    @Override
    public void onNestedAction(AdActionListener adActionListener) {

    }

    public AdStateListener(AdCallback callback) {
        target = callback;
    }
}
