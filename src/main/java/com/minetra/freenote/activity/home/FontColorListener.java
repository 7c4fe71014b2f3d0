/*
 * Passes font color and text size picks from the font selector to the note's rich editor and marks
 * the note modified, so the next save or auto-save writes the change.
 */
package com.minetra.freenote.activity.home;

import com.minetra.freenote.view.font_color_selector.OnFontColorChangeListener;

class FontColorListener implements OnFontColorChangeListener {
    private final NewNoteActivity activity;

    FontColorListener (NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected (int colorId) {
        activity.rich_editor.setRichEditTextColor(colorId);
        activity.modified = true;
    }

    @Override
    public void onTextSizeChanged (int sizeId) {
        activity.rich_editor.setRichEditTextSize(sizeId);
        activity.modified = true;
    }
}
