/*
 * Extends ScrollView with a single optional listener that receives the new and old scroll offsets
 * each time the position changes.
 */
package com.minetra.freenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that hands every scroll change to its listener.
 */
public class FreenoteScrollView extends ScrollView {

    /**
     * One listener at a time: setting another replaces it, and null turns the reports off.
     */
    private OnScrollViewListener scrollViewListener;

    public FreenoteScrollView(Context context) {
        super(context);
    }

    public FreenoteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreenoteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base class updates its own state first, so the listener runs after the scroll has
        // been applied.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollViewListener {
        void onScrolled(FreenoteScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
