/*
 * Draws cells as plain dots: a filled dot at a third of the radius, and when selected or in error
 * a faint full-radius halo behind it.
 */
package com.minetra.freenote.activity.my.settings.lock.d;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.minetra.freenote.activity.my.settings.lock.c.LockCell;

public class GlowStyle extends CellStyle {

    @Override
    public void drawNormalCell(LockCell cell, Canvas canvas, Paint paint) {
        canvas.drawCircle(cell.x, cell.y, cell.radius / 3.0f, paint);
    }

    @Override
    public void drawPressedCell(LockCell cell, Canvas canvas, Paint paint) {
        // Alpha 32 of 255 makes the halo faint; alpha then goes to full opacity, not back to its
        // earlier value, so the dot is opaque.
        paint.setAlpha(32);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setAlpha(255);
        canvas.drawCircle(cell.x, cell.y, cell.radius / 3.0f, paint);
    }

    @Override
    public void drawErrorCell(LockCell cell, Canvas canvas, Paint paint) {
        paint.setAlpha(32);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setAlpha(255);
        canvas.drawCircle(cell.x, cell.y, cell.radius / 3.0f, paint);
    }
}
