/*
 * Banner ad callback that only keeps the bridge it was given.
 */
package ad.webview.browser;

import app.ad.listener.AdCallback;

public class AdBridgeListener implements AdCallback {

    public final AdJsBridge bridge;

    public AdBridgeListener(AdJsBridge bridge) {
        this.bridge = bridge;
    }

}
