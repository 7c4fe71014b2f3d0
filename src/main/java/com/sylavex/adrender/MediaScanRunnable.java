/*
 * Runs after a file is saved to dirPath/fileName. run asks the media scanner to index the file,
 * then reports success to the WebView page by calling clientCallDownloadFileReturn with status
 * '1', the text 'success' and the escaped callback id.
 */
package com.sylavex.adrender;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

public final class MediaScanRunnable implements Runnable {
    public final String dirPath;
    public final String fileName;
    public final WebView webView;
    public final String callbackId;

    public MediaScanRunnable(String dirPath, String fileName, WebView webView, String callbackId) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // The scan request is a broadcast, so run does not wait for indexing to finish before
        // telling the page it succeeded.
        File file = new File(dirPath + "/" + fileName);
        // 通知图库更新
        Context context = webView.getContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

        // This is the same page function DownloadErrorRunnable calls with '0'; the page tells the
        // two outcomes apart by this first argument.
        StringBuilder script = (new StringBuilder()).append("javascript:if(typeof clientCallDownloadFileReturn != 'undefined'){clientCallDownloadFileReturn('1','");
        script.append("success").append("','");
        script.append(jsEscape(this.callbackId)).append("')");
        script.append("}else{}");
        final String jsStr = script.toString();

        webView.loadUrl(jsStr);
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
