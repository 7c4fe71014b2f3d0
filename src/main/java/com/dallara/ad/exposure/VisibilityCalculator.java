/*
 * Measures what share of a view is hidden and judges it visible when less than half is hidden.
 * calculate stores that share in visibleRatio and returns isQualified.
 */
package com.dallara.ad.exposure;

import android.graphics.Rect;
import android.view.View;

import com.dallara.ad.core.log.AdLog;

public class VisibilityCalculator {

    // 视图测量宽度
    public int width;
    // 视图测量高度
    public int height;
    // 当前窗口不可显示比例
    public float visibleRatio = 0;

    public boolean isQualified() {
        AdLog.logWithTag("EXAMPLE_ADS","自动检查 is qualify===>"+visibleRatio);
        // The test is strictly below 0.5, so a view exactly half hidden fails.
        return visibleRatio < 0.5;
    }

    public boolean calculate(View view) {
        if (view == null) {
            visibleRatio = 1;
            return isQualified();
        }
        int viewId = view.getId();
        float scaleSize = view.getContext().getResources().getDisplayMetrics().density;//屏幕的密度
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        // Non-visible views, like null or unmeasured ones, count as fully hidden with a ratio of 1
        // and fail.
        if (view.getVisibility() != View.VISIBLE) {
            visibleRatio = 1;
            return isQualified();
        }

        visibleRatio = 0f;

        Rect selfRect = new Rect();

        view.getGlobalVisibleRect(selfRect);

        Rect localRect = new Rect();
        if ((width <= 0) || (height <= 0)) {
            visibleRatio = 1f;
            return isQualified();
        }

        // localRect receives the on-screen part in global coordinates, and the call returns false
        // when no part shows.
        boolean isVisibleVisually = view.getGlobalVisibleRect(localRect);
        boolean isVisibleComplete = localRect.bottom - localRect.top >= view.getMeasuredHeight();
        boolean isVisibleComplete1 = localRect.right - localRect.left >= view.getMeasuredWidth();
        boolean isVisibleVer = isVisibleVisually && isVisibleComplete && isVisibleComplete1;
        // A fully shown view keeps a ratio of 0 and passes.
        if (isVisibleVer) {
            return isQualified();
        }

        if (isVisibleVisually) {
            // Example: a 200x100 view with 200x40 showing gives 1 - 8000/20000 = 0.6 and fails,
            // while 200x60 showing gives 0.4 and passes.
            visibleRatio = 1f - (float) (localRect.right - localRect.left) * (localRect.bottom - localRect.top) / (width * height);
            return isQualified();
        } else {
            visibleRatio = 1f;
            return isQualified();
        }

    }
}
