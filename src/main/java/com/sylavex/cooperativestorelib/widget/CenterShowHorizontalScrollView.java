/*
 * Keeps the tabs in one horizontal LinearLayout inside the scroll view, because a
 * HorizontalScrollView holds a single child, and can scroll a chosen tab toward the middle.
 */
package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal tab strip that can scroll a tab to its middle.
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout linear;

    public CenterShowHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        addView(linear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getLinear() {
        return linear;
    }

    public void addItemView(View view, int position) {
        // position follows ViewGroup.addView rules: 0 up to the child count, with -1 appending at
        // the end.
        linear.addView(view, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Scrolls so that view sits in the middle of the strip. */
    public void scrollToCenter(View view) {
        // Example: a tab with left 400 and width 100 in a strip 360 wide gives 400 + 50 − 180 =
        // 270; a tab near the start gives a negative target, which is clamped to 0. The tab must
        // already be laid out.
        int target = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }
}
