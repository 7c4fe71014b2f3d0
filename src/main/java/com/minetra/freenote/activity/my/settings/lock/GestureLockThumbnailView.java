/*
 * Draws a square 3×3 grid of circles, gray by default and black for selected cells. onMeasure
 * fixes a square size from the smaller side. onSizeChanged then builds nine cells centred in a 3×3
 * split with a shared radius. onDraw colours each cell by its state, reading cells that only exist
 * once onSizeChanged has run.
 */
package com.minetra.freenote.activity.my.settings.lock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.minetra.freenote.R;
import com.minetra.freenote.activity.my.settings.lock.c.LockCell;

public class GestureLockThumbnailView extends View {

    /* ---------- 九个格子 ---------- */

    private final LockCell[][] cells = new LockCell[3][3];

    /* ---------- 常用数据 ---------- */

    // 视图大小,我们假设宽高相同,并采用最小值来作为大小的计算依据
    private int size;
    // 格子中圆的半径
    private int radius;
    // 圆的半径占半个格子宽度的比例（0-1之间）
    private float radiusRatio = 0.6f;

    // 画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 格子圆的默认颜色
    @ColorInt
    private int normalColor = Color.GRAY;
    // 选中格子所使用的颜色
    @ColorInt
    private int selectedColor = Color.BLACK;


    public GestureLockThumbnailView(Context context) {
        this(context, null);
    }

    public GestureLockThumbnailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockThumbnailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GestureLockThumbnailView);
        // Only the normal colour and radius ratio come from XML; selectedColor has no attribute or
        // setter and stays black.
        normalColor = typedArray.getColor(R.styleable.GestureLockThumbnailView_gltNormalColor, Color.GRAY);
        radiusRatio = typedArray.getFloat(R.styleable.GestureLockThumbnailView_gltRadiusRatio, 0.6f);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                LockCell cell = cells[i][j];
                // State 2 draws the selected colour; state 1 and any other value draw the normal
                // colour. This class itself only sets state 1.
                switch (cell.state) {
                    case 1:
                        paint.setColor(normalColor);
                        break;
                    case 2:
                        paint.setColor(selectedColor);
                        break;
                    default:
                        paint.setColor(normalColor);
                        break;
                }
                canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller spec size whatever the mode, e.g. 300×200 gives a 200×200 view.
        size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // size is divided by 6 before scaling: size 200 gives 33 × 0.6 = 19.8, truncated to radius
        // 19.
        radius = (int) ((float) (size / 6) * radiusRatio);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                LockCell cell = new LockCell();
                // Centres fall at 1/6, 3/6 and 5/6 of size; for 200, columns get x = 33, 100, 166,
                // and rows use i the same way.
                cell.x = size * (2 * j + 1) / 6;
                cell.y = size * (2 * i + 1) / 6;
                cell.radius = radius;
                cell.state = 1;
                // Cells are numbered 0 to 8 row by row, e.g. row 1, column 2 is 5.
                cell.mark = i * 3 + j;
                // Every size change replaces all nine cells, so any state set on the old cells
                // goes back to 1.
                cells[i][j] = cell;
            }
        }
    }


    /* ---------- set 方法 ---------- */

    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
        postInvalidate();
    }

    public void setRadiusRatio(float radiusRatio) {
        // Clamps the ratio to 0..1, e.g. 1.5 becomes 1, a radius of a full half cell.
        if (radiusRatio < 0)
            radiusRatio = 0f;
        else if (radiusRatio > 1)
            radiusRatio = 1f;
        this.radiusRatio = radiusRatio;
        // Rebuilding applies the new radius from the stored size, so the zero arguments don't
        // matter, but it also resets every cell's state.
        onSizeChanged(0, 0, 0, 0);
        postInvalidate();
    }
}
