package com.minetra.freenote.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a top margin above every row of a list.
 */
public class TopMarginItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, (int) (8 * view.getResources().getDisplayMetrics().density), 0, 0);
    }
}
