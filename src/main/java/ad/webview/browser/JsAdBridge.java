/*
 * Exposes two methods to page JavaScript that pass ad requests to an AdJsBridge controller. Each
 * parses a JSON string, copies the fields onto the controller on the UI thread and then sends the
 * controller's handler a message code, so the handler sees the new fields when it runs. Banner and
 * reward requests use different controller fields and message codes.
 */
package ad.webview.browser;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.dallara.ad.clear.view.PxWebView;

import org.json.JSONObject;

public class JsAdBridge {
    public Activity activity = null;
    public AdJsBridge adController = null;

    public JsAdBridge(Activity activity, ViewGroup view, PxWebView pxWebView) {
        this.activity = activity;
        // Builds the controller from the same activity, container view and web view.
        adController = new AdJsBridge(activity, view, pxWebView);
    }
    @JavascriptInterface
    public void loadBanner(String str) {
        String code = "";
        int type = 0;
        int nodeType = 0;
        // Missing keys, an empty string or malformed JSON leave the defaults "" and 0; for example
        // {"externalAdCode":"a","adShowType":2} gives code a, type 2, node type 0.
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                code = jSONObject.optString("externalAdCode", "");
                type = jSONObject.optInt("adShowType", 0);
                nodeType = jSONObject.optInt("activeNodeType", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity != null) {
            // Final copies let the runnable capture the parsed values.
            final int showType = type, activeNodeType = nodeType;
            final String adCode = code;
            // Page calls arrive on a background web view thread, so the controller is touched only
            // on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdJsBridge controller = adController;
                    if (controller != null) {
                        controller.bannerCode = adCode;
                        controller.pendingShowType = showType;
                        controller.bannerNodeType = activeNodeType;
                        Handler handler = controller.messageHandler;
                        if (handler != null) {
                            // Fields are set before the message is sent so its handler reads this
                            // request's values.
                            handler.sendEmptyMessage(5);
                        }
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void loadReward(String str) {
        String code = "";
        int type = 0;
        int nodeType = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                code = jSONObject.optString("externalAdCode", "");
                type = jSONObject.optInt("adShowType", 0);
                nodeType = jSONObject.optInt("activeNodeType", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity != null) {
            final int showType = type, activeNodeType = nodeType;
            final String adCode = code;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdJsBridge controller = adController;
                    if (controller != null) {
                        controller.adShowType = showType;
                        controller.activeNodeType = activeNodeType;
                        controller.rewardCode = adCode;
                        Handler handler = controller.messageHandler;
                        if (handler != null) {
                            // Reward requests fill the show type, node type and reward code
                            // fields, then send code 3 rather than 5.
                            handler.sendEmptyMessage(3);
                        }
                    }
                }
            });
        }
    }

}
