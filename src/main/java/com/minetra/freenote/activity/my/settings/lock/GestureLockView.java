/*
 * Draws a 3x3 pattern lock and turns one touch gesture into a digit string. onSizeChanged places
 * the cells and sets the radius, onTouchEvent feeds pickCell while the finger is down, and
 * finishPattern reports the joined marks on release. All drawing goes through the CellStyle, so
 * nothing appears until setPainter is called. The cells grid and the selectedCells list are the
 * shared state: only cells in state 1 can be picked, and picking moves them to state 2, so a cell
 * appears at most once in a pattern.
 */
package com.minetra.freenote.activity.my.settings.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.minetra.freenote.activity.my.settings.lock.b.PasswordListener;
import com.minetra.freenote.activity.my.settings.lock.c.LockCell;
import com.minetra.freenote.activity.my.settings.lock.d.CellStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码: a 3x3 grid of cells drawn by a CellStyle. The finger joins cells; on release the
 * pattern (one mark digit per cell, in order) goes to PasswordListener.onPasswordSet.
 */
public class GestureLockView extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#C1C1C1");
    private static final int PRESSED_COLOR = Color.parseColor("#4B8CED");
    private static final int ERROR_COLOR = Color.RED;

    /**
     * Indexed [row][column]. The mark is row*3+column+1, so the top-left cell is 1, the centre is
     * 5 and the bottom-right is 9.
     */
    private final LockCell[][] cells = new LockCell[3][3];
    /**
     * The order of this list is the order of the digits in the reported pattern.
     */
    private final List<LockCell> selectedCells = new ArrayList<>();
    private CellStyle painter;
    private PasswordListener listener;
    private int radius;
    private int splitWidth;
    private float touchX;
    private float touchY;
    /**
     * True from a down event until up or cancel; onDraw uses it to stretch the trail to the
     * finger.
     */
    private boolean tracking;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                LockCell cell = new LockCell();
                cell.state = 1;
                // For example, row 1, column 2 gets mark 1*3+2+1 = 6.
                cell.mark = i * 3 + j + 1;
                cells[i][j] = cell;
            }
        }
    }

    public void setPainter(CellStyle style) {
        painter = style;
        setupPainter();
        invalidate();
    }

    public void setGestureLockListener(PasswordListener listener) {
        this.listener = listener;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isCircleClip() {
        return false;
    }

    /**
     * Clears the selection and puts every cell back to the normal state.
     */
    public void resetView() {
        // Also runs on every ACTION_DOWN, so listener.onReset fires at the start of each new
        // gesture as well.
        selectedCells.clear();
        tracking = false;
        for (LockCell[] row : cells) {
            for (LockCell cell : row) {
                cell.state = 1;
                cell.radius = radius;
            }
        }
        if (listener != null) {
            listener.onReset();
        }
        invalidate();
    }

    private void setupPainter() {
        // Setup waits until there is both a painter and a laid-out radius. Whichever of setPainter
        // and onSizeChanged comes second triggers it.
        if (painter != null && radius > 0) {
            painter.setup(this, getContext(), NORMAL_COLOR, PRESSED_COLOR, ERROR_COLOR, 0, 0, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 900x1200 view with no padding gives side 900, cellSize 300, radius 100,
        // splitWidth max(2, 16) = 16, left 0 and top 150, so cell [0][0] is centred at (150, 300).
        int side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        int cellSize = side / 3;
        radius = cellSize / 3;
        // Kept at least 2 px so the trail stays visible on very small views.
        splitWidth = Math.max(2, radius / 6);
        int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        int top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                LockCell cell = cells[i][j];
                cell.x = left + cellSize * j + cellSize / 2;
                cell.y = top + cellSize * i + cellSize / 2;
                cell.radius = radius;
            }
        }
        setupPainter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (painter == null) {
            return;
        }
        painter.drawCells(cells, canvas);
        if (!selectedCells.isEmpty()) {
            LockCell last = selectedCells.get(selectedCells.size() - 1);
            // While the finger is down, the trail ends at the finger; after release it ends at the
            // last picked cell.
            float x = tracking ? touchX : last.x;
            float y = tracking ? touchY : last.y;
            painter.drawTrail(selectedCells, x, y, splitWidth, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Every event updates the touch point and ends in invalidate. Returning true keeps the
        // rest of the gesture coming to this view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The reset comes before the first pick, so a new gesture discards the previous
                // pattern and its colours.
                resetView();
                tracking = true;
                pickCell(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    pickCell(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    finishPattern();
                }
                break;
            // A cancelled gesture is cleared without reporting any pattern.
            case MotionEvent.ACTION_CANCEL:
                resetView();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Hit test: the first state-1 cell whose centre lies within radius of the point is picked, and
     * then the search stops. Only the touch point is tested, so a fast move that skips over a cell
     * between two events does not add it.
     */
    private void pickCell(float x, float y) {
        for (LockCell[] row : cells) {
            for (LockCell cell : row) {
                if (cell.state == 1 && Math.hypot(x - cell.x, y - cell.y) <= radius) {
                    cell.state = 2;
                    selectedCells.add(cell);
                    animateCell(cell);
                    return;
                }
            }
        }
    }

    private void animateCell(LockCell cell) {
        // The radius grows by a quarter and shrinks back within 150 ms, for example 100 to 125 to
        // 100.
        ValueAnimator animator = ValueAnimator.ofInt(radius, radius * 5 / 4, radius);
        animator.setDuration(150);
        animator.addUpdateListener(new GestureLockCellAnimatorListener(this, cell));
        animator.start();
    }

    private void finishPattern() {
        // A gesture that hit no cell reports nothing.
        if (selectedCells.isEmpty()) {
            return;
        }
        StringBuilder password = new StringBuilder();
        // For example, picking the top row left to right and then the centre gives "1235".
        for (LockCell cell : selectedCells) {
            password.append(cell.mark);
        }
        if (listener != null) {
            listener.onPasswordSet(password.toString());
        }
    }
}
