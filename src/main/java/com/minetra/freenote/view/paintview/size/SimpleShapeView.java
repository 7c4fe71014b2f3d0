/*
 * Draws a gray preview of a brush size: shape type 0 is a filled circle centred in the view, and
 * any other type is a horizontal line with round caps. setShapeType and setSize store the value
 * and request a redraw through postInvalidate, which may be called off the UI thread.
 */
package com.minetra.freenote.view.paintview.size;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 简单图形，根据type类型绘制简单图形，目前支持 点 和 线 两种图形。
 */
public class SimpleShapeView extends View {

    private int shapeType = 0;
    private int strokeWidth = 1;
    private int size = 1;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint;

    public SimpleShapeView(Context context) {
        this(context, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        if (shapeType == 0) {
            Path path = new Path();
            // Radius is size / 2 in integer division, so size 5 gives radius 2 and size 1 gives
            // radius 0.
            path.addCircle(getWidth() / 2, getHeight() / 2, size / 2, Path.Direction.CCW);
            canvas.drawPath(path, fillPaint);
        } else {
            Path path = new Path();
            // The line width grows with the full size plus the base stroke, so size 10 draws an 11
            // px line.
            strokePaint.setStrokeWidth(strokeWidth + size);
            // The line spans 40 px either side of the centre, 80 px in total, whatever the size.
            path.moveTo(getWidth() / 2 - 40, getHeight() / 2);
            path.lineTo(getWidth() / 2 + 40, getHeight() / 2);
            canvas.drawPath(path, strokePaint);
        }

    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        postInvalidate();
    }

    public void setSize(int size) {
        this.size = size;
        postInvalidate();
    }


    public SimpleShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint.setColor(Color.GRAY);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);

        // Built here rather than at its declaration; only the line branch of onDraw uses it.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }
}
