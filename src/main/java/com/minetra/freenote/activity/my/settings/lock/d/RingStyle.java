/*
 * Draws cells as rings: an outline when normal, and a filled center dot plus a thicker outline
 * when selected or in error. Each method saves and restores the paint's style and stroke width,
 * since the paints are shared with other cells.
 */
package com.minetra.freenote.activity.my.settings.lock.d;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.minetra.freenote.activity.my.settings.lock.c.LockCell;

public class RingStyle extends CellStyle {
    @Override
    public void drawNormalCell(LockCell cell, Canvas canvas, Paint paint) {
        final Paint.Style oriStyle = paint.getStyle();
        final float oriWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        // Integer division: radius 64 gives width 2, and a radius below 32 gives 0, which Android
        // draws as a one-pixel hairline.
        paint.setStrokeWidth(cell.radius / 32);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setStyle(oriStyle);
        paint.setStrokeWidth(oriWidth);
    }

    @Override
    public void drawPressedCell(LockCell cell, Canvas canvas, Paint paint) {
        final Paint.Style oriStyle = paint.getStyle();
        final float oriWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        // radius / 3 is integer division too, so radius 64 gives a 21-pixel dot, and the outline
        // is twice the normal width, 64 / 16 = 4.
        canvas.drawCircle(cell.x, cell.y, cell.radius / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cell.radius / 16);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setStyle(oriStyle);
        paint.setStrokeWidth(oriWidth);
    }

    @Override
    public void drawErrorCell(LockCell cell, Canvas canvas, Paint paint) {
        final Paint.Style oriStyle = paint.getStyle();
        final float oriWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cell.x, cell.y, cell.radius / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cell.radius / 16);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setStyle(oriStyle);
        paint.setStrokeWidth(oriWidth);
    }
}
