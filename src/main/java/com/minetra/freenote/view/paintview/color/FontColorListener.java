/*
 * Callback receiving the color chosen in the palette selector.
 */
package com.minetra.freenote.view.paintview.color;

public interface FontColorListener {
	void onColorSelected(int color);
}
