/*
 * Reports a failed download to the page in a WebView. run builds a javascript: URL that calls
 * clientCallDownloadFileReturn with status '0', the escaped error message and the callback id, and
 * loads it only if the page defines that function.
 */
package com.sylavex.adrender;

import android.webkit.WebView;

public final class DownloadErrorRunnable implements Runnable {
    public final WebView webView;
    public final Exception error;
    public final String callbackId;

    public DownloadErrorRunnable(WebView webView, Exception error, String callbackId) {
        this.webView = webView;
        this.error = error;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        StringBuilder script = (new StringBuilder()).append("javascript:if(typeof clientCallDownloadFileReturn != 'undefined'){clientCallDownloadFileReturn('0','");
        script.append(jsEscape(this.error.getMessage())).append("','");
        script.append(jsEscape(this.callbackId)).append("')}else{}");
        final String jsStr = script.toString();
        this.webView.loadUrl(jsStr);
    }

    private static String jsEscape(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-') {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
