// Stand-in for AgentWeb (com.just.agentweb, JitPack-only): wraps a WebView; JS calls and URL loads go to it.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWeb {

    private final WebView webView;

    public AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public class JsAccessEntrace {
        /** Calls the page function method with the given arguments as string literals. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    js.append('\'').append(String.valueOf(params[i]).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
                }
            }
            js.append(')');
            webView.loadUrl(js.toString());
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }
}
