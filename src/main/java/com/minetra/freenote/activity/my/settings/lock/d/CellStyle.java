/*
 * Draws the 3×3 lock grid and the finger trail for a gesture lock view. setup stores the view,
 * colors the three shared paints and builds a circle bitmap for each nonzero drawable id; it must
 * run before any drawing, because bitmap drawing reads the stored view. drawCells takes each
 * cell's state and uses that state's bitmap if there is one, or else the matching abstract method
 * a subclass supplies, passing that state's paint either way. drawTrail strokes one path through
 * the selected cells to the touch point.
 */
package com.minetra.freenote.activity.my.settings.lock.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.activity.my.settings.lock.GestureLockView;
import com.minetra.freenote.activity.my.settings.lock.c.LockCell;

import java.util.List;

/**
 * This class is the style and color of circle cells in lock view.
 * <br/>
 * 九宫格密码创建界面每个Cell的图标、路径线的设置
 */
public abstract class CellStyle {
    /**
     * Set in setup and read only when a bitmap is drawn, for the clip flag and the layer bounds.
     */
    private GestureLockView lockView;
    /**
     * Null when its drawable id was 0, which makes drawCells fall back to the subclass drawing for
     * that state.
     */
    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;
    private Bitmap errorBitmap;

    /**
     * Drawing code changes alpha, style or xfermode on these objects, and every later cell and the
     * trail reuse the same ones.
     */
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Init the cell style.
     *
     * @param lockView      GestureLockView
     * @param storyleNormal normal circle style.
     * @param storylePressed pressed circle style.
     * @param styleError error circle style.
     * @param normalPaintColor    circle line paint color
     * @param pressedPaintColor   also useful for trail
     * @param errorPaintColor     also useful for trail
     */
    public void setup(GestureLockView lockView, Context context,
                      int normalPaintColor, int pressedPaintColor, int errorPaintColor,
                      int storyleNormal, int storylePressed, int styleError) {
        this.lockView = lockView;
        normalPaint.setColor(normalPaintColor);
        pressedPaint.setColor(pressedPaintColor);
        errorPaint.setColor(errorPaintColor);
        // The bitmaps are sized from the view's radius at this moment, so the radius must already
        // be known; they change only when a loader runs again.
        loadNormalBitmap(context, this.lockView.getRadius(), storyleNormal);
        loadPressedBitmap(context, this.lockView.getRadius(), storylePressed);
        loadErrorBitmap(context, this.lockView.getRadius(), styleError);
    }

    //其实就是外框图标 没有的话就是空的
    public void loadNormalBitmap(Context context, int width, int normalBitmapDrawableId) {
        // Id 0 clears any earlier bitmap rather than keeping it.
        if (normalBitmapDrawableId != 0)
            this.normalBitmap = AdUtils.createCircleBitmap(context, width, normalBitmapDrawableId);
        else
            this.normalBitmap = null;
    }

    //其实就是外框图标 没有的话就是空的
    public void loadPressedBitmap(Context context, int width, int pressedDrawableId) {
        if (pressedDrawableId != 0)
            this.pressedBitmap = AdUtils.createCircleBitmap(context, width, pressedDrawableId);
        else
            this.pressedBitmap = null;
    }

    //其实就是外框图标 没有的话就是空的
    public void loadErrorBitmap(Context context, int width, int errorDrawableId) {
        if (errorDrawableId != 0)
            this.errorBitmap = AdUtils.createCircleBitmap(context, width, errorDrawableId);
        else
            this.errorBitmap = null;
    }

    public final void drawCells(LockCell[][] cells, Canvas canvas) {//画每个Cell
        // Walks a fixed 3×3 block, so cells needs at least three rows of three non-null cells; a
        // state outside 1 to 3 draws nothing for that cell.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                //根据不同状态 有图标就画图标 没有就按样式画
                final LockCell cell = cells[i][j];
                switch (cell.state) {
                    case 1://正常
                        if (normalBitmap != null)
                            drawBitmapCell(cell, cell.radius, normalBitmap, canvas, normalPaint);
                        else
                            drawNormalCell(cell, canvas, normalPaint);
                        break;
                    case 2://选中
                        if (pressedBitmap != null)
                            drawBitmapCell(cell, cell.radius, pressedBitmap, canvas, pressedPaint);
                        else
                            drawPressedCell(cell, canvas, pressedPaint);
                        break;
                    case 3://错误
                        if (errorBitmap != null)
                            drawBitmapCell(cell, cell.radius, errorBitmap, canvas, errorPaint);
                        else
                            drawErrorCell(cell, canvas, errorPaint);
                        break;
                }
            }
        }
    }

    private void drawBitmapCell(LockCell cell, int radius, Bitmap src, Canvas canvas, Paint paint) {
        // With clipping, an offscreen layer over the view-radius square gets a circle of the given
        // radius; SRC_IN then keeps bitmap pixels only where that circle lies, and restoreToCount
        // composites the layer back. Without clipping the bitmap's top-left corner sits radius
        // left of and above the center.
        if (lockView.isCircleClip()) {
            //圆形裁剪图标
            int saved = canvas.saveLayer(new RectF(cell.x - lockView.getRadius(), cell.y - lockView.getRadius(), cell.x + lockView.getRadius(), cell.y + lockView.getRadius()), paint, Canvas.ALL_SAVE_FLAG);

            canvas.drawCircle(cell.x, cell.y, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, cell.x - lockView.getRadius(), cell.y - lockView.getRadius(), paint);
            // Reset because the paint is shared; left as SRC_IN, the next circle or trail drawn
            // with it would be composited the same way.
            paint.setXfermode(null);
            canvas.restoreToCount(saved);
        } else {
            canvas.drawBitmap(src, cell.x - radius, cell.y - radius, null);
        }
    }

    public abstract void drawNormalCell(LockCell cell, Canvas canvas, Paint paint);

    public abstract void drawPressedCell(LockCell cell, Canvas canvas, Paint paint);

    public abstract void drawErrorCell(LockCell cell, Canvas canvas, Paint paint);

    public void drawTrail(List<LockCell> cells, float x, float y, int splitWidth, Canvas canvas) {//画路径线
        // An empty list returns here, so cells.get(0) below always has a cell.
        if (cells.size() <= 0)
            return;
        //路径
        Path path = new Path();
        LockCell cell;
        // Selected cells at (100,100) and (200,100) with the finger at (250,180) give the path
        // 100,100 to 200,100 to 250,180.
        for (int i = 0; i < cells.size(); ++i) {//依次连接选中的点
            cell = cells.get(i);
            if (i == 0)
                path.moveTo(cell.x, cell.y);//起始位置
            else
                path.lineTo(cell.x, cell.y);//添加路径
        }
        path.lineTo(x, y);//先画到当前点 这里的当前点就是以滑动的点 也就是在画九宫格的时候 上一个选择的点与当前滑动的点连起线
        Paint paint;
        // The first selected cell's state picks the color, and states other than 2 and 3 draw no
        // trail. The paint is copied so STROKE and the width stay off the shared paint.
        switch (cells.get(0).state) {
            case 2:
                paint = new Paint(pressedPaint);
                paint.setStyle(Paint.Style.STROKE);//画空心
                paint.setStrokeWidth(splitWidth);//宽度
                canvas.drawPath(path, paint);
                break;
            case 3:
                paint = new Paint(errorPaint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(splitWidth);
                canvas.drawPath(path, paint);
                break;
        }
    }
}
