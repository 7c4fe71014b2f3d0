package com.jalbedor.sm_fl.activity;

import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * An H5 game page: a MyWebViewActivity (extra "url") that first attaches as "android" the JS bridge whose class is
 * extra "class" (GameWebJs). The bridge is made through its no-argument constructor and given this page's WebView through its
 * field "webView", which it answers the page on (playVideoCallBack).
 */
public class H5Activity extends MyWebViewActivity {

    @Override
    protected void beforeLoad(WebView webView) {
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
    }
}
