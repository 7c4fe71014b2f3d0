package com.jalbedor.localadsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;

/**
 * Shows the landing page of a local ad: the downloaded HTML file named by extra "linkpath", or an
 * empty page when there is none.
 */
public class LocalLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String path = getIntent().getStringExtra("linkpath");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            webView.loadUrl(Uri.fromFile(new File(path)).toString());
        } else {
            webView.loadData("<html><body></body></html>", "text/html", "UTF-8");
        }
    }
}
