// Stand-in for SmartRefreshLayout's RefreshHeader (obfuscated as layout.a.f_2): the header told about the pull, release and finish.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface f_2 {
    View getView();

    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** onInitialized(kernel, height, maxDragHeight) */
    void a(h_2 kernel, int height, int maxDragHeight);

    /** onMoving(isDragging, percent, offset, height, maxDragHeight) */
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** onReleased(layout, height, maxDragHeight) */
    void b(i layout, int height, int maxDragHeight);

    /** onStartAnimator(layout, height, maxDragHeight) */
    void a(i layout, int height, int maxDragHeight);

    /** onFinish(layout, success): the delay in ms before the header goes away */
    int a(i layout, boolean success);

    /** onHorizontalDrag(percentX, offsetX, offsetMax) */
    void a(float percentX, int offsetX, int offsetMax);

    /** isSupportHorizontalDrag */
    boolean a();

    /** onStateChanged(layout, oldState, newState) */
    void a(i layout, b_2 oldState, b_2 newState);
}
