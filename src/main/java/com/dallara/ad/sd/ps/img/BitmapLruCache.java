/*
 * Memory cache of bitmaps that weighs each entry by its owning ImageCache's byte count, so the
 * capacity passed to the constructor is a kilobyte budget.
 */
package com.dallara.ad.sd.ps.img;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {
    public final ImageCache owner;

    public BitmapLruCache(ImageCache imageCache, int size) {
        super(size);
        this.owner = imageCache;
    }

    // Entries are measured in kilobytes, with a minimum of one
    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        int size = ImageCache.computeBitmapSize(this.owner, bitmap) / 1024;
        return size == 0 ? 1 : size;
    }
}
