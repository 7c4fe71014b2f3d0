/*
 * ImageView that clips decoded bitmaps into circles or rounded rectangles, can fade them in, and
 * plays an android.graphics.Movie by drawing its frames itself. A load call stores the request and
 * passes the view to the shared ImageLoader. Before the first layout, loadImage returns early, and
 * onLayout reruns it once. setShapedBitmap, setGifSource and the mark methods take in results and
 * load state, and the mark methods notify the listener. With a Movie set, onMeasure computes scale
 * and centring, onDraw picks the frame from elapsed uptime, and visibility callbacks start or
 * pause the redraw loop.
 */
package com.dallara.ad.sd.ps.img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dallara.ad.sd.download.AdUtils;

public class CompactImageView extends ImageView {

    /**
     * Position within the movie in milliseconds. onDraw recomputes it as elapsed time modulo
     * duration, and drawMovie reads it.
     */
    public int movieTime;
    public Movie movie;

    /**
     * Uptime of the first animated frame; 0 means unset, and onDraw fills it in.
     */
    public long startTime;

    public boolean fadeIn = false;

    public String url;
    public ImageSource source;
    public ImageShape shape;
    public int defaultImageResId;

    public ImageLoader imageLoader;

    public ImageLoadListener imageLoadListener;

    /**
     * Set by onMeasure from the movie size and the measure spec; drawMovie scales the canvas by
     * these values.
     */
    public float scaleX, scaleY;
    /**
     * Centring offsets in view pixels. onLayout recomputes them because the view's final size is
     * only known after layout.
     */
    public float offsetX, offsetY;
    public int scaledWidth, scaledHeight;

    public int loadFlags;

    public int sampleSize = 1;

    /**
     * volatile makes a write from any thread visible to the next onDraw.
     */
    public volatile boolean animationFrozen = false;
    public boolean visible = true; // 最初始可见状态
    public boolean isLoading = false; // 正在加载标识符
    public boolean isLoad = false; //是否被加载
    public boolean isLoadFail = false; // 是否加载失败
    /**
     * Read each time a ROUND_CORNER bitmap is shaped, so a change affects only bitmaps shaped
     * afterwards.
     */
    public int roundPixels = 5; //圆角半径

    /**
     * True until the first onLayout; loads requested before then are deferred to it.
     */
    public boolean isNeedLayout = true;

    /**
     * Size of the image last shown, measured after shaping, or of the movie. It stays unchanged
     * when a null bitmap or movie arrives.
     */
    public int sourceWidth = 0;
    public int sourceHeight = 0;

    public interface ImageLoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    public CompactImageView(Context context) {
        super(context);
        // setLayerType exists only from API 11, so older versions skip the switch to software
        // rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.imageLoader = ImageLoader.getInstance();
    }

    public CompactImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.imageLoader = ImageLoader.getInstance();
    }

    public void setFadeInBitmap(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * For ROUND and ROUND_CORNER, bm must be non-null because its size is read; NORMAL passes bm
     * through unchanged. Setting a bitmap clears movie, so drawing and measuring fall back to
     * ImageView.
     */
    public void setShapedBitmap(Bitmap bm, ImageShape shape) {
        Bitmap output = null;
        movie = null;
        if (shape == ImageShape.ROUND) {
            int w = bm.getWidth();
            int h = bm.getHeight();
            float rectL;
            float rectT;
            float rectB;
            float rectR;
            float roundL;
            float roundT;
            float roundB;
            float roundR;
            int minLenght;
            // Crops the centred square of the shorter side. For a 100x160 bitmap, min is 100 and
            // rectT is 30, so source (0,30,100,130) maps to destination (0,0,100,100). The offset
            // uses int division, so an odd difference rounds down.
            if (w <= h) {
                minLenght = w;
                rectL = 0;
                rectT = (h - minLenght) / 2;
                rectR = minLenght;
                rectB = h - rectT;
                roundL = 0;
                roundT = 0;
                roundR = rectR;
                roundB = rectR;
            } else {
                minLenght = h;
                rectL = (w - minLenght) / 2;
                rectT = 0;
                rectR = w - rectL;
                rectB = minLenght;
                roundL = 0;
                roundT = 0;
                roundR = minLenght;
                roundB = minLenght;
            }
            try {
                output = Bitmap.createBitmap(minLenght, minLenght, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final Paint paint = new Paint();
                final Rect srcRect = new Rect((int) rectL, (int) rectT, (int) rectR, (int) rectB);
                final Rect dstRect = new Rect((int) roundL, (int) roundT, (int) roundR, (int) roundB);
                final RectF dstRectF = new RectF(dstRect);
                // A corner radius of half the side turns the rounded rectangle into a circle; int
                // division makes a side of 101 give 50.
                final float radius = minLenght / 2;
                paint.setAntiAlias(true);
                // 描绘透明背景
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(Color.BLUE);
                canvas.drawRoundRect(dstRectF, radius, radius, paint);
                // SRC_IN keeps bitmap pixels only where the mask was painted, so the mask colour
                // itself never shows.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bm, srcRect, dstRect, paint);
            } catch (Throwable t) {
                AdUtils.logException(t);
            }
            bm = output;
        } else if (shape == ImageShape.ROUND_CORNER) {
            int cornerPixels = roundPixels;
            try {
                int w = bm.getWidth();
                int h = bm.getHeight();
                output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final Paint paint = new Paint();
                final Rect srcRect = new Rect(0, 0, w, h);
                final Rect dstRect = srcRect;
                final RectF dstRectF = new RectF(dstRect);
                paint.setAntiAlias(true);
                // 描绘透明背景
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                canvas.drawRoundRect(dstRectF, cornerPixels, cornerPixels, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bm, srcRect, dstRect, paint);
            } catch (Throwable t) {
                AdUtils.logException(t);
            }
            bm = output;
        }
        if (fadeIn) {
            final BitmapDrawable toBackground = new BitmapDrawable(getContext().getResources(), bm);
            final Drawable[] layers = {
                    new ColorDrawable(0x00000000), // transparent
                    toBackground
            };
            final TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            this.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(400);
        } else {
            this.setImageBitmap(bm);
        }

        if (bm != null) {
            this.sourceWidth = bm.getWidth();
        }

        if (bm != null) {
            this.sourceHeight = bm.getHeight();
        }
    }

    /**
     * Shows defaultImageResId when it is set and otherwise clears the image; errors are logged,
     * not thrown.
     */
    public void showDefaultImage() {
        Log.d("image", "setDefaultImageOrNull");
        try {
            if (this.defaultImageResId != 0) {
                this.setImageResource(defaultImageResId);
            } else {
                this.setImageBitmap(null);
            }
        } catch (Exception e) {
            AdUtils.logException(e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!animationFrozen) {
                final long now = SystemClock.uptimeMillis();
                if (startTime == 0) {
                    startTime = now;
                }
                int duration = movie.duration();
                // Guards the modulo against a zero duration, which pins movieTime at 0. Example:
                // startTime 1000, now 3500 and duration 1000 give movieTime 500.
                if (duration == 0) {
                    duration = 1;
                }
                movieTime = (int) ((now - startTime) % duration);
                drawMovie(canvas);
                // Each animated draw requests the next one, forming a frame loop that runs while
                // visible is true.
                scheduleMovieFrame();
            } else {
                // When frozen, the last computed frame is redrawn without scheduling another, so
                // the loop ends.
                drawMovie(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 200x100 movie in a 400x400 spec gives ratios 0.5 and 0.25, inverted to 2 and
        // 4. FIT_XY uses both and measures 400x400; any other scale type uses 2 for both and
        // measures 400x200. AT_MOST is treated like EXACTLY, so small movies scale up. An
        // UNSPECIFIED axis keeps scale 1, and a spec size of 0 with a nonzero movie size gives
        // scale 0.
        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();

            float scaleW = 1;
            float scaleH = 1;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                scaleW = movieWidth / (float) maxWidth;
                Log.d("image", "on Measure movie width = " + movieWidth + " max width===>" + maxWidth + " scale width==>" + scaleW);
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                scaleH = movieHeight / (float) maxHeight;
                Log.d("image", "on Measure movie height = " + movieHeight + " max height===>" + maxHeight + " scale height==>" + scaleH);
            }
            scaleW = 1 / scaleW;
            scaleH = 1 / scaleH;

            if (getScaleType() == ScaleType.FIT_XY) {
                this.scaleX = scaleW;
                this.scaleY = scaleH;
            } else {
                this.scaleX = Math.min(scaleW, scaleH);
                this.scaleY = Math.min(scaleW, scaleH);
            }
            scaledWidth = (int) (movieWidth * this.scaleX);
            scaledHeight = (int) (movieHeight * this.scaleY);
            // These offsets use the size from the previous layout, which is 0 before the first
            // layout; onLayout recomputes them once the new size is set.
            offsetX = (getWidth() - scaledWidth) / 2f;
            offsetY = (getHeight() - scaledHeight) / 2f;

            setMeasuredDimension(scaledWidth, scaledHeight);
            Log.d("image", "on Measure w = " + movieWidth + " h = " + movieHeight
                    + " mw = " + scaledWidth + " mh = " + scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Clearing the freeze lets playback resume, and requestLayout makes onMeasure run again with
     * the new movie's size. A null movie keeps the old source sizes and reverts the view to
     * ImageView drawing.
     */
    public void setGifSource(Movie movie) {
        this.movie = movie;
        this.animationFrozen = false;
        if (this.movie != null) {
            this.sourceWidth = this.movie.width();
        }

        if (this.movie != null) {
            this.sourceHeight = this.movie.height();
        }
        // 载入后必须刷新请求布局
        requestLayout();
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    /**
     * isNeedIgnoreLayout is true only when onLayout calls this. Before the first layout, a public
     * load returns here after storing its fields, and onLayout later calls back with true once. An
     * empty url shows the default image only on the non-layout path, and loader exceptions are
     * logged.
     */
    private void loadImage(boolean isNeedIgnoreLayout) {
        if (!isNeedIgnoreLayout && isNeedLayout) {
            Log.d("image", "loadImageForMe isNeedLayout return");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (!isNeedIgnoreLayout) {
                showDefaultImage();
            }
            return;
        }
        try {
            this.imageLoader.load(this, url, source, shape, sampleSize, loadFlags);
        } catch (Exception e) {
            AdUtils.logException(e);
        }
    }

    /**
     * Nothing is scheduled while not visible, so the loop pauses until a layout or visibility
     * callback calls this again. On API 16+, postInvalidateOnAnimation waits for the next display
     * frame; older versions invalidate at once.
     */
    @SuppressLint("NewApi")
    private void scheduleMovieFrame() {
        if (movie == null) {
            return;
        }
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * The offset is divided by the scale because the canvas is already scaled. For example,
     * offsetX 20 with scaleX 2 draws at 10, which lands at 20 pixels.
     */
    private void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
        canvas.restore();
    }

    /**
     * Freezes the animation at the current frame.
     */
    public void freezeAnimation() {
        // The invalidate draws one more frame through the frozen branch, which schedules no
        // further frame.
        if (movie != null && !animationFrozen) {
            animationFrozen = true;
            invalidate();
        }
    }

    /**
     * Where not given, these overloads default to sampleSize 1, loadFlags 0, ImageSource.NET and
     * ImageShape.NORMAL.
     */
    public void load(String uri, ImageSource imageSource, ImageShape imageShape) {
        load(uri, imageSource, imageShape, 1, 0);
    }

    public void load(String uri, int sampleSize) {
        load(uri, ImageSource.NET, ImageShape.NORMAL, sampleSize, 0);
    }

    public void load(String uri, ImageSource imageSource) {
        load(uri, imageSource, ImageShape.NORMAL);
    }

    public void load(String uri, ImageSource imageSource, ImageShape imageShape, int simpleSize, int loadFlags) {
        // An empty uri is ignored, and the fields from the previous request stay as they were.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        this.sampleSize = simpleSize;
        this.loadFlags = loadFlags;
        this.url = uri;
        this.source = imageSource;
        this.shape = imageShape;
        loadImage(false);
    }

    public void setImageUrl(String imageUrl) {
        load(imageUrl, ImageSource.NET);
    }

    public void setRoundPixels(int roundPixels) {
        this.roundPixels = roundPixels;
    }

    /**
     * Each mark method leaves exactly one of isLoading, isLoad and isLoadFail true.
     */
    public void markLoading() {
        this.isLoading = true;
        this.isLoad = false;
        this.isLoadFail = false;
    }

    public void markLoadFailed() {
        this.isLoading = false;
        this.isLoad = false;
        this.isLoadFail = true;
        if (imageLoadListener != null) {
            imageLoadListener.onLoadFailed();
        }
    }

    public void markLoaded() {
        this.isLoading = false;
        this.isLoad = true;
        this.isLoadFail = false;
        if (imageLoadListener != null) {
            imageLoadListener.onLoadSuccess();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public boolean getIsLoad() {
        return isLoad;
    }

    public boolean getIsLoadFail() {
        return isLoadFail;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    /**
     * Freezing first stops the loop. Dropping movie means a reattached view uses ImageView drawing
     * until setGifSource is called again.
     */
    @Override
    public void onDetachedFromWindow() {
        freezeAnimation();
        movie = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Offsets are recomputed with the final size, visibility is refreshed, and the loop
        // restarts if the view is visible.
        if (movie != null) {
            offsetX = (getWidth() - scaledWidth) / 2f;
            offsetY = (getHeight() - scaledHeight) / 2f;
            visible = getVisibility() == VISIBLE;
            scheduleMovieFrame();
        }
        // Runs the deferred load once, on the first layout; later layouts skip this step.
        if (isNeedLayout) {
            isNeedLayout = false;
            loadImage(true);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen off pauses the movie loop, and turning it on resumes it.
        visible = SCREEN_STATE_ON == screenState;
        scheduleMovieFrame();
    }

    @Override
    @SuppressLint("NewApi")
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This is called for this view or for an ancestor, and visibility belongs to changedView,
        // so hiding a parent also pauses the loop.
        visible = View.VISIBLE == visibility;
        scheduleMovieFrame();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = View.VISIBLE == visibility;
        scheduleMovieFrame();
    }

}
