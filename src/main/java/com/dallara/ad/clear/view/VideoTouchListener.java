/*
 * Touch listener that consumes every touch by returning true, so the view's own touch handling
 * does not run.
 */
package com.dallara.ad.clear.view;

import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {

    public VideoTouchListener(PxVideoController controller) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
