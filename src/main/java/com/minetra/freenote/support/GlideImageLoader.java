/*
 * Implements IImageLoader with Glide, loading each path as a Drawable either straight into an
 * ImageView or into a target that passes the drawable to a callback. Requests are tied to the
 * application context, so they are not cancelled when an activity or fragment stops.
 */
package com.minetra.freenote.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylavex.cooperativestorelib.main.interfaces.IImageLoader;

public class GlideImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, ImageView view, String path) {
        // load changes this builder in place, so the following into uses the path set here.
        RequestBuilder<Drawable> glideRequestBuilder = Glide.with(context.getApplicationContext()).asDrawable();
        glideRequestBuilder.load(path);
        glideRequestBuilder.into(view);
    }

    @Override
    public void loadImageRounded(Context context, ImageView view, String path, int radius) {
        RequestBuilder<Drawable> glideRequestBuilder = Glide.with(context.getApplicationContext()).asDrawable();
        glideRequestBuilder.load(path);
        glideRequestBuilder.into(view);
    }

    @Override
    public void loadImage(Context context, String path, Callback imageCallback) {
        RequestBuilder<Drawable> glideRequestBuilder = Glide.with(context.getApplicationContext()).asDrawable();
        glideRequestBuilder.load(path);

        // SimpleTarget keeps the drawable at its original size, and the callback runs only when
        // loading succeeds and imageCallback is non-null; a failed load calls nothing.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (imageCallback != null) {
                    imageCallback.onResourceReady(resource);
                }
            }
        };

        glideRequestBuilder.into(target);
    }
}
