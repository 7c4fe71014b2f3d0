/*
 * Turns a fling on a PickerView into a Scroller fling limited to the view's minY and maxY, or into
 * a snap when the view is already outside that range.
 */
package com.minetra.freenote.view.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PickerFlingListener extends GestureDetector.SimpleOnGestureListener {
    final PickerView pickerView;

    PickerFlingListener(PickerView view) {
        pickerView = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Offset relative to the selected item. For example, scrollOffset 250, itemHeight 100 and
        // selectedIndex 2 give 50.
        int currentY = pickerView.scrollOffset - pickerView.itemHeight * pickerView.selectedIndex;
        // The limits are strict, so a view resting exactly on minY or maxY snaps rather than
        // flings.
        if (currentY > pickerView.minY && currentY < pickerView.maxY) {
            pickerView.scroller.fling(0, currentY, 0, (int) velocityY, 0, 0,
                    pickerView.minY, pickerView.maxY, 0, pickerView.overflingDistance);
            pickerView.currentY = pickerView.scroller.getCurrY();
            pickerView.isFlinging = true;
        } else {
            pickerView.snapToNearest(1000);
        }
        // Returns true for both branches, so the fling counts as handled.
        return true;
    }
}
