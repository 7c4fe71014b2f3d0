/*
 * Freehand drawing view that paints finger strokes onto an offscreen bitmap the size of the screen
 * and draws that bitmap over an optional background picture. Each gesture builds a smoothed Path.
 * The Path is drawn live onto the bitmap and, when the finger lifts, stored with its Paint as a
 * Stroke. Undo rebuilds the bitmap from blank by replaying the remaining strokes, while redo
 * paints a restored stroke on top. saveAsImage flattens the background and the strokes into a JPEG
 * through ImageFileUtils.
 */
package com.minetra.freenote.view.paintview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.minetra.freenote.support.ImageFileUtils;

import java.util.ArrayList;
import java.util.List;

public class FnPaintView extends View {
    //画布内容
    private Bitmap bitmap;
    /**
     * Wraps bitmap. Every live segment, replayed stroke and redone stroke is drawn through it, and
     * resetCanvas replaces the bitmap and this canvas together.
     */
    private Canvas canvas;
    //背景
    private Bitmap backgroundBitmap;
    //画笔
    private Paint paint;
    //路径
    private Path currentPath = new Path();
    /**
     * Previous touch point. drawSegment uses it as the curve control point and then moves it to
     * the new point.
     */
    private float lastX;
    private float lastY;
    /**
     * Used to blit the background and stroke bitmaps in onDraw and saveAsImage.
     */
    private Paint canvasPaint;
    //定义当前路径和画笔
    private List<Stroke> strokes;
    /**
     * Stack of undone strokes; redo restores the last element first.
     */
    private List<Stroke> undoneStrokes;
    /**
     * Stroke under construction between ACTION_DOWN and ACTION_UP, holding the paint object that
     * was current at ACTION_DOWN.
     */
    private Stroke currentStroke;
    //撤销全部后，下次落笔时清空重做记录
    private boolean clearRedoOnUp;
    //屏幕宽高
    private int screenWidth,screenHeight;

    public FnPaintView(Context context) {
        this(context, null);
    }

    public FnPaintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a default black 10px stroke paint, then calls resetCanvas so the bitmap exists before
     * the first touch or draw.
     */
    public FnPaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);  //画笔宽度
        paint.setDither(true);
        paint.setColor(Color.BLACK);  //画笔颜色
        paint.setStyle(Paint.Style.STROKE);

        //底板颜色，白色
        setBackgroundColor(Color.WHITE);

        //手势list
        strokes = new ArrayList<>();
        undoneStrokes = new ArrayList<>();
        Log.d("ZH_FreeNote", "");
        //重置画布和画笔
        resetCanvas();
    }

    /**
     * @describe 清除/重置所有内容
     */
    public void clearAll() {
        // Clearing both lists makes the wipe final, since neither undo nor redo has anything left
        // to restore; the background bitmap is kept.
        resetCanvas();
        strokes.clear();
        undoneStrokes.clear();
        invalidate();
    }

    /**
     * @describe 画布和画笔重置
     */
    public void resetCanvas() {
        // The bitmap is sized from the display's pixel metrics, not from the view's bounds, so a
        // 1080x2340 display gives a 1080x2340 bitmap whatever the layout size.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // A new ARGB_8888 bitmap starts transparent, so the background drawn first in onDraw shows
        // through; replacing it discards everything drawn before.
        bitmap = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 画笔的线帽样式
        // Paint.Cap.BUTT 无线帽
        // Paint.Cap.ROUND 圆形线帽
        // Paint.Cap.SQUARE 方形线帽 比普通多出一个矩形
        canvasPaint.setStrokeCap(Paint.Cap.ROUND);   //圆角
        // 画笔拐弯处的样式
        // Paint.Join.BEVEL : 斜角
        // Paint.Join.MITER : 尖角
        // Paint.Join.ROUND : 圆角
        canvasPaint.setStrokeJoin(Paint.Join.ROUND);
        canvasPaint.setColor(Color.WHITE);
    }

    /**
     * @describe 设置画笔
     */
    public void setPaint(Paint paint) {
        // Stores the reference itself, and strokes started afterwards share it, so passing a new
        // Paint instead of mutating this one keeps earlier strokes' look when undo replays them.
        this.paint = paint;
    }

    /**
     * Returns the live object shared with every stroke drawn using it.
     */
    public Paint getPaint(){
        return paint;
    }
    public float getPaintSize(){
        return paint.getStrokeWidth();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        // Background goes first so strokes sit on top; with no background, the view's white
        // background shows through the transparent bitmap.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, canvasPaint);
        }
        canvas.drawBitmap(bitmap, 0, 0, canvasPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new Path per gesture, because finished strokes keep a reference to their own
                // path and reusing one would change them.
                currentPath = new Path();
                float currentX = event.getX();
                float currentY = event.getY();
                lastX = currentX;
                lastY = currentY;
                currentPath.moveTo(currentX, currentY);
                currentStroke = new Stroke();
                currentStroke.path = currentPath;
                currentStroke.paint = paint;
                Log.d("ZH_FreeNote", "paint start  :" + currentX + "-----" + currentY);
                // Returning true claims the gesture so this view receives the following MOVE and
                // UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The segment is painted on the bitmap at once; postInvalidate then schedules
                // onDraw to show it.
                drawSegment(currentPath, event.getX(), event.getY());
                postInvalidate();
                Log.d("ZH_FreeNote","paint move  :"+getX()+"-----"+ getY());
                break;
            case MotionEvent.ACTION_UP:
                // After undo has emptied the history, the first finished stroke discards the redo
                // stack, so old strokes cannot be redone on top of new drawing.
                if (clearRedoOnUp) {
                    undoneStrokes.clear();
                    clearRedoOnUp = false;
                }
                // Committed only on UP; a CANCEL does not add currentStroke, even though its
                // segments are already painted on the bitmap.
                strokes.add(currentStroke);
                currentPath = null;
                Log.d("ZH_FreeNote","paint up  :"+getX()+"-----"+ getY());
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * @describe 画线
     */
    public void drawSegment(Path path, float x, float y) {
        // Curves with the previous point as control to the midpoint, then runs a line to the touch
        // point; e.g. from (0,0) to (10,20) it curves to (5,10) and then lines to (10,20).
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);

        path.lineTo(x, y);

        lastX = x;
        lastY = y;
        // The whole path so far is drawn again on each move, over the pixels that earlier segments
        // already painted.
        canvas.drawPath(currentPath, paint);
    }

    /**
     * @describe Canvas撤销
     */
    public void undo() {
        // Undo rebuilds rather than erases: resetCanvas gives a blank bitmap and the remaining
        // strokes are redrawn in order, e.g. [A,B,C] becomes [A,B] with C pushed onto
        // undoneStrokes.
        resetCanvas();
        if(strokes.size() != 0){
            Stroke last = strokes.get(strokes.size() - 1);
            undoneStrokes.add(last);
            strokes.remove(last);
            if (strokes.size() > 0) {
                for (Stroke stroke : strokes) {
                    canvas.drawPath(stroke.path, stroke.paint);
                }
            } else {
                // The last stroke was undone, so the redo stack is dropped at the end of the next
                // finished stroke.
                clearRedoOnUp = true;
            }
            invalidate();
        }
    }

    /**
     * @describe Canvas重做
     */
    public void redo() {
        if (undoneStrokes.size() != 0) {

            // No reset is needed, because the restored stroke becomes the last one and drawing it
            // over the current bitmap matches replay order.
            Stroke last = undoneStrokes.get(undoneStrokes.size() - 1);
            strokes.add(last);
            canvas.drawPath(last.path, last.paint);
            undoneStrokes.remove(last);
            invalidate();
        }
    }

    /**
     * @describe 保存画布上的内容为图片
     */
    public String saveAsImage() {
        // RGB_565 has no alpha, so the image is opaque: a white fill stands in when there is no
        // background, and the stroke bitmap is composited on top.
        Bitmap storageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(storageBitmap);
        if(backgroundBitmap != null){
            canvas.drawBitmap(backgroundBitmap, 0, 0, canvasPaint);
        }else {
            canvas.drawColor(Color.WHITE);
        }
        if(bitmap != null){
            canvas.drawBitmap(bitmap, 0, 0, canvasPaint);
        }
        // A millisecond timestamp gives each save its own file name.
        String fileName = "fn_" + System.currentTimeMillis() + ".jpg";
        String path = ImageFileUtils.saveBitmap(getContext(),storageBitmap,fileName);
        // An empty string is returned to signal that ImageFileUtils produced no path.
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return "";
    }

    /**
     * Pairs a path with the paint it was drawn with, so undo can replay each stroke in its own
     * style.
     */
    class Stroke {
        Path path;
        Paint paint;
    }

    public void setPicBackground(String backgroundPic) {
        // An empty path keeps the current background; a file that fails to decode clears it,
        // because the null from decodeFile is stored before the early return.
        if(!TextUtils.isEmpty(backgroundPic)){
            backgroundBitmap = BitmapFactory.decodeFile(backgroundPic);
            if (backgroundBitmap == null) {
                return;
            }
            int picWidth = backgroundBitmap.getWidth();
            int picHeight = backgroundBitmap.getHeight();
            // Stretched to the exact screen size, ignoring aspect ratio, so it lines up with the
            // stroke bitmap drawn at (0,0).
            backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,screenWidth,screenHeight,true);
        }
    }
}
