/*
 * Pushes download progress to a WebView page. run first records the value in the static
 * DownloadState.progress field, then loads a javascript: URL that calls
 * clientCalldownloadFileProgress with the download id, the progress and the escaped file name,
 * guarded by a typeof check so a page without that function ignores it.
 */
package com.sylavex.adrender;

import android.webkit.WebView;

public final class DownloadProgressRunnable implements Runnable {
    public final int progress;
    public final WebView webView;
    public final int downloadId;
    public final String fileName;

    public DownloadProgressRunnable(int progress, WebView webView, int downloadId, String fileName) {
        this.progress = progress;
        this.webView = webView;
        this.downloadId = downloadId;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Set before the script is built, so the shared value is updated even when the page has no
        // handler.
        DownloadState.progress = this.progress;
        StringBuilder script = (new StringBuilder()).append("javascript:if(typeof clientCalldownloadFileProgress != 'undefined'){clientCalldownloadFileProgress('");
        script.append(this.downloadId).append("','");
        script.append(this.progress).append("','");
        script.append(jsEscape(this.fileName));
        script.append("')}else{}");
        this.webView.loadUrl(String.valueOf(script));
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
