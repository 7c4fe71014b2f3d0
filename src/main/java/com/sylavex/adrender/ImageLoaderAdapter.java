/*
 * Supplies an IImageLoader built from the store library's loader; the constructor keeps none of
 * its argument.
 */
package com.sylavex.adrender;

import com.dallara.shadow.base.IImageLoader;

public class ImageLoaderAdapter implements IImageLoader {
    public ImageLoaderAdapter(final com.sylavex.cooperativestorelib.main.interfaces.IImageLoader imageLoader) {
    }
}
