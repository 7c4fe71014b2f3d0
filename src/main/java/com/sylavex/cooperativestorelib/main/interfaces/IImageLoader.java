package com.sylavex.cooperativestorelib.main.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image loading supplied by the host app (FLSManager.initWith); the store's views load every
 * picture through it.
 */
public interface IImageLoader {

    void loadImage(Context context, ImageView view, String path);

    void loadImageRounded(Context context, ImageView view, String path, int radius);

    void loadImage(Context context, String path, Callback callback);

    interface Callback {
        void onResourceReady(Drawable drawable);
    }
}
