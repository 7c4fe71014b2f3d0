/*
 * Relays reward ad lifecycle events to the page. Each callback builds a JSON payload from the
 * bridge's current show type, reward code and active node type, and passes it to sendToJs.
 * sendToJs calls the page's callActivity function. The fields are read when the callback fires, so
 * any change made on the bridge between load and callback appears in the payload. A completed load
 * also starts showing the ad.
 */
package ad.webview.browser;

import ad.config.AdErrorWrapper;
import app.ads.sdk.listener.RewardAdListener;
import app.ad.listener.RewardAdManager;

public class AdEventForwarder implements RewardAdListener {

    public final AdJsBridge bridge;

    public AdEventForwarder(AdJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onRewards() {
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onRewards",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
    }

    @Override
    public void onAdError(AdErrorWrapper adError) {
        // The adError argument is not put into the payload, so the page tells onAdError and
        // onAdFailed apart only by the adCallBack name.
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdError",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
    }

    @Override
    public void onAdExposed() {
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdExposed",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
    }

    @Override
    public void onAdFailed(AdErrorWrapper adError) {
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdFailed",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
    }

    @Override
    public void onAdClicked() {
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdClicked",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
    }

    @Override
    public void onAdClosed() {
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdClosed",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
    }

    @Override
    public void onAdLoaded() {
        bridge.sendToJs(AdJsBridge.buildCallbackJsonFor(bridge, "onAdLoaded",
                bridge.adShowType, bridge.rewardCode, bridge.activeNodeType));
        // 加载完成后立即展示激励广告
        RewardAdManager loader = bridge.rewardLoader;
        // The loader is read from the bridge because this forwarder is constructed before the
        // RewardAdManager that receives it exists. The null check covers a bridge that has no
        // reward loader.
        if (loader != null) {
            loader.showAd();
        }
    }

}
