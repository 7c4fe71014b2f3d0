/*
 * Makes the address bar's action button reload the current address when load progress is above 98
 * and go back when it is 6 to 98; at 5 or below it does nothing.
 */
package ad.webview.browser;

import android.view.View;
import android.webkit.WebView;

public class ReloadOrBackClickListener implements View.OnClickListener {

    public final AddressBar addressBar;

    public ReloadOrBackClickListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public void onClick(View v) {
        WebView webView = addressBar.webView;
        if (webView == null) {
            return;
        }

        int progress = addressBar.progress;
        // Uses the same thresholds as the labels set in VideoChromeClient.onProgressChanged, so
        // the action matches the shown text.
        if (progress > 98) {
            webView.loadUrl(addressBar.url);
        } else if (progress > 5) {
            webView.goBack();
        }
    }

}
