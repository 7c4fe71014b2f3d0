package com.jalbedor.sm_fl.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * An H5 game page: loads extra "url" and attaches as "android" the JS bridge whose class is extra "class"
 * (GameWebJs). The bridge is made through its no-argument constructor and given this page's WebView through its
 * field "webView", which it answers the page on (playVideoCallBack).
 */
public class H5Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        Class<?> bridgeClass = (Class<?>) getIntent().getSerializableExtra("class");
        if (bridgeClass != null) {
            try {
                Constructor<?> constructor = bridgeClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object bridge = constructor.newInstance();
                Field field = bridgeClass.getDeclaredField("webView");
                field.setAccessible(true);
                field.set(bridge, webView);
                webView.addJavascriptInterface(bridge, "android");
            } catch (ReflectiveOperationException e) {
                Log.e("H5Activity", "bridge " + bridgeClass.getName(), e);
            }
        }
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
