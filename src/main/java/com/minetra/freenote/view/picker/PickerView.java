/*
 * Shows a wheel whose rows come from an ItemAdapter. Drags change currentY directly, while the
 * gesture detector's listener handles flings and taps. An OverScroller animates flings and snaps,
 * and computeScroll moves from the end of a fling to a snap and from the end of a snap to
 * finishSnap. finishSnap turns the rows moved into a new selectedIndex, reports it and resets
 * currentY to 0, so at rest the selected row sits at the centre. updateBounds has to follow any
 * change to selectedIndex, the row count or itemHeight.
 */
package com.minetra.freenote.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * Vertical wheel of text rows. The selected row sits in the middle between two lines; dragging or
 * flinging moves the rows and the wheel settles on the nearest row, a tap picks the row tapped.
 * A new selection is reported with the previous and the new row.
 *
 * Scrolling is kept as scrollOffset = itemHeight * selectedIndex + currentY, where currentY is how
 * far the rows are moved down from the selected row (between minY and maxY).
 */
public class PickerView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(PickerView picker, int previousIndex, int newIndex);
    }

    public interface PickerItem {
        String getText();
    }

    public abstract static class ItemAdapter<T extends PickerItem> {
        public abstract int getCount();

        public abstract T getItem(int position);
    }

    /**
     * The number of rows the measured height holds. onSizeChanged also derives itemHeight from it.
     */
    private static final int VISIBLE_COUNT = 5;

    /**
     * Only this class writes this value, and it keeps it in step with selectedIndex and currentY
     * whenever either changes.
     */
    int scrollOffset;
    int itemHeight;
    int selectedIndex;
    /**
     * minY and maxY limit currentY so the rows stop at the last and the first row. maxY brings row
     * 0 to the centre and minY brings the last row there.
     */
    int minY;
    int maxY;
    int currentY;
    /**
     * A drag or fling may go this extra 24 dp past either end before snapping back.
     */
    int overflingDistance;
    boolean isFlinging;
    OverScroller scroller;

    private boolean isSnapping;
    private float lastTouchY;
    private ItemAdapter adapter;
    private OnItemSelectedListener listener;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        overflingDistance = (int) (24 * density);
        itemHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
        gestureDetector = new GestureDetector(context, new PickerFlingListener(this) {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The number of rows between the tap and the centre, rounded. A tap 90 px below
                // the centre with 40 px rows is 2 rows down.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                int target = clampIndex(selectedIndex + rows);
                if (target != selectedIndex) {
                    setSelectedItemPosition(target);
                }
                return true;
            }
        });
        // A default adapter is set so count() has something to read before setAdapter is called.
        adapter = new PickerItemAdapter(this);
    }

    public int getMaxCount() {
        return VISIBLE_COUNT;
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setOnSelectedItemChangedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedIndex;
    }

    /** Moves to a row and reports it when it differs from the current one. */
    public void setSelectedItemPosition(int position) {
        // Out-of-range positions are clamped to the first or last row, and the report carries the
        // clamped row.
        int target = clampIndex(position);
        int previous = selectedIndex;
        setPositionSilently(target);
        if (previous != target && listener != null) {
            listener.onItemSelected(this, previous, target);
        }
    }

    /** Moves to a row without reporting it. */
    void setPositionSilently(int position) {
        // Stops any running fling or snap so computeScroll can't later finish it and move the
        // selection again.
        scroller.forceFinished(true);
        isFlinging = false;
        isSnapping = false;
        selectedIndex = clampIndex(position);
        currentY = 0;
        updateBounds();
        invalidate();
    }

    /** Re-reads the adapter (its count may have changed) and redraws. */
    public void refresh() {
        // Keeps the row index but clamps it to the new count. Row 30 of 31 days becomes row 27
        // after a switch to a 28-day month.
        selectedIndex = clampIndex(selectedIndex);
        updateBounds();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int clampIndex(int index) {
        int count = count();
        // An empty adapter gives row 0, so selectedIndex is 0 and nothing is drawn.
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private void updateBounds() {
        int count = count();
        // With 10 rows, row 3 selected and 40 px rows, minY = -(10 - 1 - 3) * 40 = -240 and maxY =
        // 3 * 40 = 120.
        minY = -Math.max(0, count - 1 - selectedIndex) * itemHeight;
        maxY = selectedIndex * itemHeight;
        scrollOffset = itemHeight * selectedIndex + currentY;
    }

    /** Settles on the row nearest to the current scroll position. */
    void snapToNearest(int durationMs) {
        // A positive currentY means the rows moved down and show earlier rows, so the target is
        // selectedIndex minus the rows moved. A currentY of 50 with 40 px rows rounds to 1 row
        // back.
        int rowsMoved = Math.round((float) currentY / itemHeight);
        int target = clampIndex(selectedIndex - rowsMoved);
        int targetY = (selectedIndex - target) * itemHeight;
        scroller.forceFinished(true);
        isFlinging = false;
        if (targetY == currentY) {
            finishSnap();
            return;
        }
        isSnapping = true;
        // Animates from currentY to the target offset and never takes longer than 300 ms.
        scroller.startScroll(0, currentY, 0, targetY - currentY, Math.min(durationMs, 300));
        invalidate();
    }

    private void finishSnap() {
        isSnapping = false;
        // currentY now sits at the snap target, so rounding gives back the exact number of rows
        // moved.
        int rowsMoved = Math.round((float) currentY / itemHeight);
        // Going through setSelectedItemPosition means the listener hears about the new row.
        setSelectedItemPosition(selectedIndex - rowsMoved);
        currentY = 0;
        updateBounds();
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Fling positions are held to the same overscroll band as drags.
            currentY = Math.max(minY - overflingDistance, Math.min(maxY + overflingDistance, scroller.getCurrY()));
            scrollOffset = itemHeight * selectedIndex + currentY;
            postInvalidateOnAnimation();
        } else if (isFlinging) {
            isFlinging = false;
            snapToNearest(300);
        } else if (isSnapping) {
            finishSnap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows, touches aren't consumed and go on to the parent.
        if (count() == 0) {
            return false;
        }
        // Every event goes to the detector first, so flings and taps are seen alongside the manual
        // drag handling below.
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isFlinging = false;
                isSnapping = false;
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // The rows follow the finger one to one, kept within the row bounds plus the
                // overfling distance.
                currentY = (int) Math.max(minY - overflingDistance, Math.min(maxY + overflingDistance, currentY + dy));
                scrollOffset = itemHeight * selectedIndex + currentY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // While isFlinging is set, the end of the fling does the snapping. Otherwise a
                // wheel that has moved snaps to a row now.
                if (!isFlinging && currentY != 0) {
                    snapToNearest(300);
                }
                performClick();
                return true;
            default:
                return handled || super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (60 * density), widthMeasureSpec);
        // The default height fits five rows of 40 dp.
        int height = resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            // Rows are resized to fill whatever height was given. The floor of 1 keeps the later
            // divisions by itemHeight from dividing by zero.
            itemHeight = Math.max(1, h / VISIBLE_COUNT);
            updateBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Draws four rows on each side of the centre (5 / 2 + 2), more than fit, so rows that come
        // into view during a drag are already drawn.
        int range = VISIBLE_COUNT / 2 + 2;
        int firstRow = selectedIndex - Math.round((float) currentY / itemHeight);
        for (int row = firstRow - range; row <= firstRow + range; row++) {
            if (row < 0 || row >= count) {
                continue;
            }
            // The row's offset from the selection plus the drag gives the row's centre line.
            float y = centerY + (row - selectedIndex) * itemHeight + currentY;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Fades by 80 alpha per row of distance from the centre, never below 40. A row 2 rows
            // away gets 255 - 160 = 95.
            int alpha = (int) Math.max(40, 255 - distance * 80);
            // Only a row within half a row of the centre gets the dark colour.
            textPaint.setColor(distance < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha(alpha);
            PickerItem item = adapter.getItem(row);
            String text = item == null ? "" : item.getText();
            // Shifting by half of ascent plus descent centres the text vertically on y.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
