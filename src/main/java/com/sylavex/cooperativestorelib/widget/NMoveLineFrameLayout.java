/*
 * Draws a glowing ring inside a FrameLayout's padding, with small balls along it in two
 * alternating colours that swap every 300 ms. onSizeChanged derives the ring and the ball
 * positions from the padding. dispatchDraw draws the children, then the ring, then the balls, and
 * schedules a tick. Each tick decrements offset and invalidates, which draws again and schedules
 * the next tick, so the animation runs for as long as the view keeps being drawn.
 */
package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sylavex.cooperativestorelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout边框滚动线的动画效果
 */
public class NMoveLineFrameLayout extends FrameLayout {
    public NMoveLineFrameLayout(Context context) {
        this(context, null);
    }

    public NMoveLineFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NMoveLineFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
    /**
     * 圆角半径
     */
    public float cornerRadius;

    public Paint paint;
    public BlurMaskFilter blurFilter;
    /**
     * 边框路径上各个球的位置
     */
    public List<Point> points = new ArrayList<>();
    public Point currentPoint;
    // 同一个点 的颜色偏移
    public long offset = Long.MAX_VALUE;
    // 颜色渐变列表
    public int[] colors = ballColors;
    /**
     * A tick is posted only when more than 300 ms have passed since the last post, so draws 100 or
     * 250 ms after a post queue nothing.
     */
    public void scheduleInvalidate() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastInvalidateTime > 300) {
            postDelayed(offsetRunnable, 300);
            lastInvalidateTime = now;
        }
    }

    /**
     * 两个颜色来回渐变
     */
    public static final int[] ballColors = new int[]{
            Color.parseColor("#ff217b"),
            Color.parseColor("#fbe812")
    };

    /**
     * Called once from the constructor: reads the corner radius (default 10 px) and creates the
     * shared paint, paths and blur filter.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MoveBallFrameLayout);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.MoveBallFrameLayout_ball_corners_round, 10);
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        outlinePath = new Path();

        ringPath = new Path();

        // 不使用硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // An OUTER blur of radius 15 spreads the glow outside the ring's filled band only.
        blurFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER);
    }

    public long lastInvalidateTime = 0;


    /**
     * Shifting offset by one flips every ball's colour index, and the invalidate leads back to
     * dispatchDraw, which queues the next tick.
     */
    public Runnable offsetRunnable = new Runnable() {
        @Override
        public void run() {
            offset--;
            invalidate();
        }
    };

    /**
     * The index is |(i + offset) % colours|. For i = 0, MAX_VALUE % 2 gives 1. For i = 1 the sum
     * wraps to Long.MIN_VALUE and gives 0. For i = 2 the remainder is -1, which Math.abs turns
     * into 1. Neighbours therefore differ.
     */
    public final void drawBalls(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int colorSize = colors.length;
        for (int i = 0, size = points.size(); i < size; i++) {
            currentPoint = points.get(i);
            int color = colors[Math.abs((int) ((i + offset) % colorSize))];
            paint.setColor(color);
            canvas.drawCircle(currentPoint.x, currentPoint.y, 10, paint);
        }
    }

    public Path outlinePath;
    public Path ringPath;
    public PathMeasure pathMeasure;

    /**
     * Blurred fill first for the glow, then a 3 px stroke of both edges. The filter must be
     * cleared, because drawBalls shares the paint and never resets it.
     */
    public final void drawRing(Canvas canvas) {
        //  开启滤镜和设置颜色
        paint.setMaskFilter(blurFilter);
        paint.setColor(Color.parseColor("#fb7812"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(ringPath, paint);

        paint.setMaskFilter(null);
        paint.setColor(Color.parseColor("#fbab12"));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(ringPath, paint);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawRing(canvas);
        drawBalls(canvas);
        scheduleInvalidate();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            outlinePath.reset();
            ringPath.reset();
            points.clear();

            // paddingLeft serves as the inset for all four sides; only paddingTop is checked
            // against it.
            int left = getPaddingLeft();
            if (left != getPaddingTop()) {
                throw new IllegalArgumentException("padding must be set , or set paddingLeft == paddingTop == PaddingRight == PaddingBottom ");
            }

            int lineWidth = 20;
            int margin = 2;
            // 环的内外两边到控件边缘的距离，球位于两者中间
            int innerEdge = left - margin;
            // With padding 30: innerEdge is 28, outerEdge is 8 and the ball line sits at 18, so
            // the ring is a 20 px band. Padding below 22 pushes the outer edge outside the view.
            int outerEdge = innerEdge - lineWidth;
            int distance = (outerEdge + innerEdge) >> 1;

            RectF outlineRectf = new RectF(distance, distance, w - distance, h - distance);

            outlinePath.addRoundRect(outlineRectf, cornerRadius, cornerRadius, Path.Direction.CW);

            // 画环
            RectF ringRect = new RectF(outerEdge, outerEdge, w - outerEdge, h - outerEdge);
            ringPath.addRoundRect(ringRect, cornerRadius, cornerRadius, Path.Direction.CW);
            ringPath.addRoundRect(new RectF(innerEdge, innerEdge, w - innerEdge, h - innerEdge), cornerRadius, cornerRadius, Path.Direction.CW);
            // EVEN_ODD fills only the band between the two nested rectangles.
            ringPath.setFillType(Path.FillType.EVEN_ODD);

            // 收集有逻辑的点
            pathMeasure = new PathMeasure(outlinePath, false);
            float pathLength = pathMeasure.getLength();

            // Spaces balls so an even, whole number of gaps fills the outline: length 1000 gives
            // 14 gaps of about 71.4 px, so the colours alternate all the way round. Under 128 px
            // the divisor is 0, and at most the start point is collected.
            float ballDistance = pathLength / (((int) (pathLength / 64)) & ~1);
            float[] loc = new float[2];
            float length = 0;

            // Steps along the outline from its start by ballDistance, keeping each position that
            // getPosTan returns, truncated to whole pixels.
            while (length <= pathLength) {
                if (pathMeasure.getPosTan(length, loc, null)) {
                    points.add(new Point((int) loc[0], (int) loc[1]));
                }
                length += ballDistance;
            }
        }
    }
}
