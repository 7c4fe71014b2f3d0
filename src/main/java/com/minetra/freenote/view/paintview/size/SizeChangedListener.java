/*
 * Receives the selector's size each time the SeekBar progress changes.
 */
package com.minetra.freenote.view.paintview.size;

public interface SizeChangedListener {
    public void onSizeChanged(int sizeCurrent);
}
