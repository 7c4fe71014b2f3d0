/*
 * Draws one bitmap rotated about its own centre and, while running, turns it 10 degrees per frame
 * by re-posting invalidation from onDraw. start() begins this loop and stop() ends it after the
 * next frame. Detaching recycles the bitmap, and a later draw while running reloads it through
 * init().
 */
package com.dallara.ad.sd.ps.vid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

/**
 * video loading
 *
 */
public class LoadingView extends View {

    public Bitmap bitmap;
    public PaintFlagsDrawFilter drawFilter;

    public boolean running;
    public boolean clockwise;

    public Matrix matrix;
    public int rotation;

    public int imageWidth;

    public LoadingView(Context context) {
        super(context);
        clockwise = true;
        matrix = new Matrix();
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clockwise = true;
        matrix = new Matrix();
        init();
    }

    private void init() {
        drawFilter = new PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The result may be null; onMeasure and onDraw then skip their work, so the view keeps the
        // size from super.onMeasure and draws nothing.
        bitmap = com.blankj.utilcode.util.d_2.a(getContext(), "video_load.png");
        invalidate();
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        // Only clears the flag; the frame already posted still draws, and onDraw then stops
        // re-posting.
        running = false;
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap == null) {
            return;
        }
        imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // The measured size is the bitmap's own size, whatever the parent's specs ask for.
        setMeasuredDimension(imageWidth, imageHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A bitmap recycled by onDetachedFromWindow is reloaded only while spinning; otherwise the
        // next check skips drawing.
        if (bitmap.isRecycled() && running) {
            init();
        }
        if (bitmap.isRecycled()) {
            return;
        }
        matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, matrix, null);
        if (running) {
            // The magnitude grows by 10 and wraps to 0 past 360, then clockwise sets the sign; for
            // example -350 becomes 360, then -360, and on the next frame 370 wraps to 0.
            rotation = Math.abs(rotation) + 10;
            if (rotation > 360) {
                rotation = 0;
            }
            if (!clockwise) {
                rotation = -rotation;
            }
            // Schedules the next frame, so onDraw runs as an animation loop for as long as running
            // is true.
            postInvalidate();
        }
    }


}
