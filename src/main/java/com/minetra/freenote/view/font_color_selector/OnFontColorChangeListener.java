/*
 * Receives the chosen swatch color, and each SeekBar progress value as a text size.
 */
package com.minetra.freenote.view.font_color_selector;

public interface OnFontColorChangeListener {
    void onColorSelected(int i);

    void onTextSizeChanged(int i);
}
