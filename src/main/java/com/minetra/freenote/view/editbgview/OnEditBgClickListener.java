/*
 * Callback for the background grid: taps on the add button, and picked colors as strings.
 */
package com.minetra.freenote.view.editbgview;

public interface OnEditBgClickListener {
    void onAddClick();

    void onColorPicked(String str);
}
