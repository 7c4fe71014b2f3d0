/*
 * A pan-and-zoom image view for framing a picture before cutting a circle out of it. On the first
 * global layout that has a drawable, onGlobalLayout shrinks the image to fit the view, centers it
 * and records that scale as minScale. Touches go to the pinch detector, then to a double-tap
 * detector that steps the zoom through ZoomAnimator, then to hand-written drag panning. Every path
 * edits the one shared matrix and pushes it with setImageMatrix, and constrainTranslation keeps
 * the image covering the view or centered in it. cropToCircle snapshots what the view shows into a
 * circle of clipRadius, and it returns a bitmap only after setScaleBitmap has set sourceBitmap.
 */
package com.minetra.freenote.view.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.minetra.freenote.support.DensityUtils;

public class ScaleImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Lower bound for pinch zoom and the scale a third double-tap returns to; onGlobalLayout sets
     * it to the fit scale and leaves it at 1 when the image already fits.
     */
    private float minScale = 1.0f;
    /**
     * Scratch buffer reused by getScale so that reading the scale allocates nothing on every touch
     * event or animation frame.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Makes the fit-and-center step run once, on the first layout pass that finds a drawable.
     */
    private boolean needsInitialLayout = true;
    /**
     * Radius in pixels of the circle cropToCircle keeps, 150dp unless setClipRadius changes it.
     */
    private int clipRadius = DensityUtils.dpToPx(getContext(), 150.0F);
    private ScaleGestureDetector scaleDetector = null;
    /**
     * The single transform behind every gesture; it is only ever post-scaled uniformly or
     * post-translated, so MSCALE_X is the current zoom.
     */
    private final Matrix matrix = new Matrix();
    private float touchSlop;
    private boolean isDragging;
    private float lastFocusX;
    private float lastFocusY;
    private int lastPointerCount;
    private boolean canScrollHorizontal;
    private boolean canScrollVertical;
    private GestureDetector gestureDetector;
    /**
     * True while a ZoomAnimator is running; it blocks further double-taps until the final snap
     * clears it.
     */
    private boolean isAnimating;
    public Bitmap sourceBitmap;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        // MATRIX scale type is required, otherwise ImageView ignores the matrix passed to
        // setImageMatrix.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isAnimating){
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Cycles the zoom through three levels: below 2 goes to 2, from 2 up to 4 goes to
                // 4, and 4 or more goes back to minScale. For example, a double-tap at scale 2.5
                // zooms to 4 about the tapped point.
                if(getScale() < 2.0f) {
                    postDelayed(new ZoomAnimator(2.0f, x, y), 16);
                    isAnimating = true;
                } else if (getScale() >= 2.0f && getScale() < 4.0f){
                    postDelayed(new ZoomAnimator(4.0f, x, y), 16);
                    isAnimating = true;
                } else {
                    postDelayed(new ZoomAnimator(minScale, x, y), 16);
                    isAnimating = true;
                }
                return true;
            }
        });

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The pinch detector sees every event first; when the double-tap detector consumes one,
        // the method returns before the drag code runs.
        scaleDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // The focus is the average of all pointers, e.g. fingers at (100,200) and (300,400) give
        // (200,300), so a two-finger pinch also pans.
        int pointerCount = event.getPointerCount();
        float focusX = 0, focusY = 0;
        for (int i = 0; i < pointerCount; i++) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }
        focusX = focusX / pointerCount;
        focusY = focusY / pointerCount;
        // When a finger is added or lifted the focus jumps, so the baseline is reset and the drag
        // must cross the touch slop again before it moves the image.
        if (pointerCount != lastPointerCount)  {
            isDragging = false;
            lastFocusX = focusX;
            lastFocusY = focusY;
        }
        lastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = focusX - lastFocusX, dy = focusY - lastFocusY;

                if (!isDragging) {
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    RectF rectF = getMatrixRectF();
                    Drawable d = getDrawable();
                    if (d != null) {

                        canScrollVertical = true;
                        canScrollHorizontal = true;

                        // An axis on which the image is smaller than the view is locked, because
                        // constrainTranslation keeps the image centered on that axis.
                        if(rectF.width() < getWidth()) {
                            canScrollHorizontal = false;
                            dx = 0;
                        }

                        if(rectF.height() < getHeight()) {
                            canScrollVertical = false;
                            dy = 0;
                        }

                        matrix.postTranslate(dx, dy);

                        rectF = getMatrixRectF();

                        float viewWidth = getWidth();
                        float viewHeight = getHeight();

                        dx = 0;
                        dy = 0;

                        // Pulls an edge back when the move opened a gap, e.g. in a 1000px-tall
                        // view an image with its top at 0 dragged down 50 gets dy = -50 and does
                        // not move.
                        if (rectF.top > 0 && canScrollVertical) {
                            dy = -rectF.top;
                        }

                        if (rectF.bottom < viewHeight && canScrollVertical) {
                            dy = viewHeight - rectF.bottom;
                        }

                        if (rectF.left > 0 && canScrollHorizontal) {
                            dx = -rectF.left;
                        }

                        if (rectF.right < viewWidth && canScrollHorizontal) {
                            dx = viewWidth - rectF.right;
                        }

                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);
                    }
                }

                lastFocusX = focusX;
                lastFocusY = focusY;

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zero forces the first event of the next gesture to reset the baseline in the
                // pointer-count check above.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float deltaScale = detector.getScaleFactor();

        if (getDrawable() == null) {
            return true;
        }

        // Scales only when zooming in below 4 or out above minScale, then trims the factor so the
        // result stays in that range. For example, at scale 3.8 a factor of 1.1 would give 4.18,
        // so it becomes 4 / 3.8 ≈ 1.053.
        if ((scale < 4.0f && deltaScale > 1.0f) || (scale > minScale && deltaScale < 1.0f)) {
            if (deltaScale * scale < minScale) {
                deltaScale = minScale / scale;
            }

            if (deltaScale * scale > 4.0f) {
                deltaScale = 4.0f / scale;
            }

            matrix.postScale(deltaScale, deltaScale, detector.getFocusX(), detector.getFocusY());
            constrainTranslation();
            setImageMatrix(matrix);

        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while attached, and it is removed again on
        // detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void onGlobalLayout() {
        if (needsInitialLayout) {
            Drawable drawable = getDrawable();
            // Returns without clearing needsInitialLayout, so the fit is retried on a later layout
            // once a drawable is set.
            if (drawable == null)
                return;
            final int viewWidth = getWidth();
            final int viewHeight = getHeight();

            final int imageWidth = drawable.getIntrinsicWidth();
            final int imageHeight = drawable.getIntrinsicHeight();
            float scale = 1.0f;

            // Only shrinks, never enlarges. For example, a 2000x1000 image in a 1000x1500 view is
            // too wide only, so scale is 0.5; when both sides are too big the smaller ratio wins.
            if(imageWidth > viewWidth && imageHeight <= viewHeight) {
                scale = viewWidth * 1.0f / imageWidth;
            }

            if(imageHeight > viewHeight && imageWidth <= viewWidth) {
                scale = viewHeight * 1.0f / imageHeight;
            }

            if(imageWidth > viewWidth && imageHeight > viewHeight) {
                scale = Math.min(viewWidth * 1.0f / imageWidth, viewHeight * 1.0f / imageHeight);
            }

            minScale = scale;
            // Centers the image at native size first; scaling about the view center afterwards
            // keeps it centered.
            matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);
            needsInitialLayout = false;
        }
    }

    /**
     * After a scale, shifts the image so that a side at least as large as the view leaves no gap
     * at its edges, and a smaller side is centered.
     */
    private void constrainTranslation() {

        RectF rectF = getMatrixRectF();

        float dx = 0, dy = 0;
        int width = getWidth();
        int height = getHeight();

        if (rectF.width() >= width) {
            if (rectF.left > 0) {
                dx = -rectF.left;
            }
            if (rectF.right < width) {
                dx = width - rectF.right;
            }
        }
        if (rectF.height() >= height) {
            if (rectF.top > 0) {
                dy = -rectF.top;
            }
            if (rectF.bottom < height) {
                dy = height - rectF.bottom;
            }
        }

        if (rectF.width() < width) {
            // Moves the image center to the view center. For example, with a 1000px width and the
            // image spanning 100..500, dx = 500 - 500 + 200 = 200, which gives 300..700.
            dx = width * 0.5f - rectF.right;
            dx += rectF.width() * 0.5f;
        }

        if (rectF.height() < height) {
            dy = height * 0.5f - rectF.bottom;
            dy += rectF.height() * 0.5f;
        }

        matrix.postTranslate(dx, dy);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix into view coordinates, and returns
     * an empty rect when there is no drawable.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();

        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }

        return rectF;
    }

    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setClipRadius(int radius){
        this.clipRadius = radius;
    }

    /**
     * Draws an opaque circle at the view center, then draws a snapshot of the view with SRC_IN, so
     * only pixels inside the circle remain and the rest stay transparent. The result is
     * view-sized, and it is null when sourceBitmap was never set.
     */
    public Bitmap cropToCircle() {
        Bitmap cropBitmap = null;
        if (sourceBitmap != null) {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            cropBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropBitmap);

            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);

            canvas.drawCircle(getWidth()/2, getHeight()/2, clipRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(getDrawingCache());
            setDrawingCacheEnabled(false);
            canvas.drawBitmap(b, 0, 0, paint);
        }
        return cropBitmap;
    }

    /**
     * Sets the image and also records sourceBitmap, which cropToCircle requires.
     */
    public void setScaleBitmap(Bitmap bitmap) {
        this.setImageBitmap(bitmap);
        this.sourceBitmap = bitmap;
    }

    // Steps the scale toward targetScale every 16 ms, then snaps to it exactly.
    private class ZoomAnimator implements Runnable {

        private float targetScale;
        private float focusX;
        private float focusY;
        private float stepFactor;

        public ZoomAnimator(float scale, float focusX, float focusY) {
            this.targetScale = scale;
            this.focusX = focusX;
            this.focusY = focusY;

            if(getScale() < targetScale) {
                // The step factor is picked once from the starting scale: 7% larger per frame when
                // zooming in, 7% smaller when zooming out.
                stepFactor = 1.07f;
            } else {
                stepFactor = 0.93f;
            }

        }

        @Override
        public void run() {
            matrix.postScale(stepFactor, stepFactor, focusX, focusY);
            constrainTranslation();
            setImageMatrix(matrix);

            float currentScale = getScale();

            // Reschedules itself until the scale reaches or passes the target, then corrects the
            // overshoot. For example, going from 1 to 2 takes eleven steps to reach about 2.105,
            // and the last factor is then 2 / 2.105 ≈ 0.95.
            if((stepFactor > 1.0f && currentScale < targetScale) || (stepFactor < 1.0f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                float lastScaleFactor  = targetScale / currentScale;
                matrix.postScale(lastScaleFactor, lastScaleFactor, focusX, focusY);
                constrainTranslation();
                setImageMatrix(matrix);
                isAnimating = false;
            }
        }
    }
}
