/*
 * Draws a translucent dark mask over the whole view with a circular hole at its centre, then a
 * white ring around that hole. onDraw reads the radius through getClipRadius on every frame, so
 * the circle follows size changes unless a fixed radius was set.
 */
package com.minetra.freenote.view.cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay for cutting an avatar: darkens everything but a centred circle and rings the circle.
 * The circle matches the one ScaleImageView.cropToCircle cuts.
 */
public class ClipView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays zero until setClipRadius is called, and a zero or negative value means the size-based
     * default is used.
     */
    private float clipRadius;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // This gives a stroke of 2 density-independent pixels, so the ring looks equally thick on
        // any screen.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setClipRadius(float radius) {
        this.clipRadius = radius;
        invalidate();
    }

    public float getClipRadius() {
        // The default is 80% of half the shorter side, so a 1000 x 600 view gives 600 / 2 * 0.8 =
        // 240.
        return clipRadius > 0 ? clipRadius : Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getClipRadius();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Path mask = new Path();
        // With EVEN_ODD the circle inside the rectangle counts as outside the path, so only the
        // area around the circle is darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
