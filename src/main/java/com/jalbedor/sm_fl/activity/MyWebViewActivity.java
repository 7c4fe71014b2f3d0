package com.jalbedor.sm_fl.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** A plain web page opened from the coin page (GoToWeb): loads extra "url" when given. */
public class MyWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        beforeLoad(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Before the page loads (nothing here; H5Activity attaches its bridge). */
    protected void beforeLoad(WebView webView) {
    }
}
