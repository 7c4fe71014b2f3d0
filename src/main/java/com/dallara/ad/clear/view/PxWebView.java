/*
 * WebView that renders on a hardware layer and holds an optional scroll callback. Three of its
 * constructors switch to LAYER_TYPE_HARDWARE on Honeycomb or later, while the two four-argument
 * ones, marked for Lollipop, leave the layer type unchanged. onScrollChanged runs the normal
 * WebView handling first and then casts the stored callback to WebScrollListener.
 */
package com.dallara.ad.clear.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import ad.webview.browser.WebScrollListener;

public class PxWebView extends WebView {

    /**
     * Empty marker type; when it is null, onScrollChanged does only the default work.
     */
    public ScrollChangedCallback scrollChangedCallback;

    public PxWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PxWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    public PxWebView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PxWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any callback that is set must also implement WebScrollListener, or this cast throws
        // ClassCastException.
        if (scrollChangedCallback != null) {
            WebScrollListener listener = (WebScrollListener) scrollChangedCallback;
        }
    }

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return scrollChangedCallback;
    }

    /**
     * No type check happens here; the WebScrollListener requirement is met or broken only when a
     * scroll occurs.
     */
    public void setOnScrollChangedCallback(ScrollChangedCallback onScrollChangedCallback) {
        this.scrollChangedCallback = onScrollChangedCallback;
    }


    /**
     * 监听滚动
     */
    public interface ScrollChangedCallback {

    }
}
