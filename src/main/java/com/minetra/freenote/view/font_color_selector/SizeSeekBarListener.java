/*
 * Forwards every SeekBar progress change to the owner's listener as the new text size, whether the
 * user moved the bar or setProgress was called. Tracking start and stop are ignored.
 */
package com.minetra.freenote.view.font_color_selector;

import android.widget.SeekBar;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FontColorSelector owner;

    SizeSeekBarListener(FontColorSelector selector) {
        this.owner = selector;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The owner's listener is read on each change, so a listener set later through
        // setFontInterface receives later changes.
        if (this.owner.listener != null) {
            this.owner.listener.onTextSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
