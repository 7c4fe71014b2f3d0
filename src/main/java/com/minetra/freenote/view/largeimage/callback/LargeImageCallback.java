/*
 * Declares an empty callback interface with no methods.
 */
package com.minetra.freenote.view.largeimage.callback;

public interface LargeImageCallback {
}
