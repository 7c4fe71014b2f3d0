/*
 * Animates a lock cell's circle size: each frame copies the animator's value into the cell radius
 * and asks the view to redraw.
 */
package com.minetra.freenote.activity.my.settings.lock;

import android.animation.ValueAnimator;

import com.minetra.freenote.activity.my.settings.lock.c.LockCell;

class GestureLockCellAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final GestureLockView view;
    final LockCell cell;

    GestureLockCellAnimatorListener(GestureLockView view, LockCell cell) {
        this.view = view;
        this.cell = cell;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt.
        cell.radius = (int) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
