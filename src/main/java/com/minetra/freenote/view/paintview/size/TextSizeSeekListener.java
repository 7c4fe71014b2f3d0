/*
 * Bridges SeekBar callbacks to PaintTextSizeSelector by writing its package-private fields
 * directly.
 */
package com.minetra.freenote.view.paintview.size;

import android.widget.SeekBar;

class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PaintTextSizeSelector selector;

    TextSizeSeekListener(PaintTextSizeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so setProgress calls from setCurrentSize also update currentSize,
        // the preview and the listener.
        selector.currentSize = progress + selector.baseSize;
        selector.shapeView.setSize(selector.currentSize);
        if (selector.listener != null) {
            selector.listener.onSizeChanged(selector.currentSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
