/*
 * Insets each item 6 dp on every side, so neighbours sit 12 dp apart.
 */
package com.minetra.freenote.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around every card of a list.
 */
public class CardItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates: at density 2.75, 16.5 becomes 16 px.
        int space = (int) (6 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
