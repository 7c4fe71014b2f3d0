/*
 * Span for a link inside agreement text. setColor and setListener configure it after construction.
 * updateDrawState paints it in the chosen colour without underline, and onClick forwards the
 * stored context and title to the listener.
 */
package com.jalbedor.login.ui.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in agreement text: drawn in its colour without underline, a tap goes to the listener
 * with the link's title.
 */
public class ClickableLinkSpan extends ClickableSpan {

    public interface OnLinkClickListener {
        void onLinkClick(Context context, String title);
    }

    private final Context context;
    private final String title;
    /**
     * Stays 0 until setColor is called; 0 as an ARGB colour is fully transparent.
     */
    private int color;
    private OnLinkClickListener listener;

    public ClickableLinkSpan(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Without a listener, a tap does nothing.
        if (listener != null) {
            listener.onLinkClick(context, title);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
