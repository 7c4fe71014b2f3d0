/*
 * Scroll callback with no state. Its constructor ignores the given container.
 */
package ad.webview.browser;

import com.dallara.ad.clear.view.PxWebView;

public class WebScrollListener implements PxWebView.ScrollChangedCallback {

    public WebScrollListener(WebContainer wc) {
    }
}
