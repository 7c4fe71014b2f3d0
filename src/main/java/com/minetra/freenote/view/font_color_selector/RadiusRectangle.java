/*
 * Clickable color swatch that draws a rounded rectangle filled with a color from its styled
 * attributes, outlines it in light gray, and overlays a selection bitmap when checked. A click
 * calls setChecked(true). The single OnColorCheckChangedListener hears only about changes to
 * checked; unchecking just redraws.
 */
package com.minetra.freenote.view.font_color_selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;

public class RadiusRectangle extends View implements View.OnClickListener {
    private Bitmap bitmap;
    private boolean checked;
    private OnColorCheckChangedListener colorListener;
    private int color;
    private Paint fillPaint;
    private Paint strokePaint;

    public interface OnColorCheckChangedListener {
        void onCheckChanged(boolean z);
    }

    public RadiusRectangle(Context context) {
        this(context, null);
    }

    public RadiusRectangle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRectangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.RadiusRectangle);
        // Color from attribute index 0, defaulting to 0, which is fully transparent.
        this.color = typedArray.getColor(0, 0);
        typedArray.recycle();
        this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_sel02);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
        this.fillPaint = new Paint(1);
        this.fillPaint.setColor(this.color);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(1);
        this.strokePaint.setColor(Color.rgb(200, 200, 200));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(1.0f);
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        Path path = new Path();
        RectF rectF = new RectF(0.0f, 0.0f, (float) mWidth, (float) mHeight);
        // Eight values give the x and y radius for each of the four corners: 10 pixels each, not
        // scaled by screen density.
        float[] radius = new float[]{10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f};
        path.addRoundRect(rectF, radius, Path.Direction.CCW);
        canvas.drawPath(path, this.fillPaint);
        new Path().addRoundRect(rectF, radius, Path.Direction.CCW);
        canvas.drawPath(path, this.strokePaint);
        if (this.checked && this.bitmap != null) {
            Rect rect = null;
            RectF rectf = new RectF(0.0f, 0.0f, (float) mWidth, (float) mHeight);
            // A null source rect draws the whole bitmap, stretched to the view's full measured
            // size.
            canvas.drawBitmap(this.bitmap, rect, rectf, this.fillPaint);
        }
    }

    public void setChecked(boolean checked) {
        // Setting the same state again does nothing, so a tap on a checked swatch fires no
        // callback and no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            if (this.checked && this.colorListener != null) {
                this.colorListener.onCheckChanged(this.checked);
            }
            // postInvalidate only schedules a redraw, so this method may be called off the UI
            // thread.
            postInvalidate();
        }
    }

    public void setOnColorCheckChangedListener(OnColorCheckChangedListener changedListener) {
        this.colorListener = changedListener;
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onClick(View v) {
        setChecked(true);
    }
}
