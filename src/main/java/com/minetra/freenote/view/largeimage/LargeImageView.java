/*
 * Wraps a single image view in a vertical scroll container. The image matches the container's
 * width and takes its height from the bitmap's aspect ratio.
 */
package com.minetra.freenote.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Shows a tall image at the view's width and scrolls it vertically.
 */
public class LargeImageView extends ScrollView {

    private final ImageView imageView;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // Together with the WRAP_CONTENT height, adjustViewBounds lets the image view grow as tall
        // as the scaled bitmap, which is what gives the container something to scroll.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // Each new image starts at its top instead of keeping the previous scroll position.
        scrollTo(0, 0);
    }
}
