/*
 * Draws one filled, anti-aliased circle centred in the view, with a radius of half its measured
 * width, as a single page-indicator dot. The paint starts with zero alpha, so nothing shows until
 * setDotColor supplies a colour. onMeasure uses the parent's size only for exact specs and
 * otherwise falls back to the 20dp defaults.
 */
package com.minetra.freenote.view.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minetra.freenote.support.DensityUtils;

public class DotView extends View{

    /**
     * Field initializers run after the super constructor has stored the context, so getContext()
     * is already usable here.
     */
    private int defaultWidth = DensityUtils.dpToPx(getContext(), 20);

    private int defaultHeight = DensityUtils.dpToPx(getContext(), 20);

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context){
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0, 98, 150, 213));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the measured width, using integer division; e.g. a view 31px wide
        // gets centre x 15 and radius 15. A view taller than it is wide still gets a circle
        // bounded by its width.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int with = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int finalWidth;
        int finalHeight;
        // Only an exact spec is honoured; anything else falls back to the default size
        if(widthMode == MeasureSpec.EXACTLY){
            finalWidth = with;
        }else{
            finalWidth = defaultWidth;
        }
        if(heightMode == MeasureSpec.EXACTLY){
            finalHeight = height;
        }else{
            finalHeight = defaultHeight;
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }

    public void setDotColor(int color){
        paint.setColor(color);
        // postInvalidate schedules the redraw through the message queue, so a colour change can be
        // requested from any thread.
        postInvalidate();
    }

}
