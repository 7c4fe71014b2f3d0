package com.minetra.freenote.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * A grid of days, 7 per row, starting at a Sunday: six rows for a month page (days of other
 * months greyed), one row for a week page.
 */
class DayGridView extends View {

    private final CalendarView owner;
    private final Calendar start;
    private final int rows;
    private final int year;
    private final int month;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** year/month 0 for a week page (no month to grey out). */
    DayGridView(Context context, CalendarView owner, Calendar start, int rows, int year, int month) {
        super(context);
        this.owner = owner;
        this.start = start;
        this.rows = rows;
        this.year = year;
        this.month = month;
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
        selectPaint.setColor(Color.parseColor("#6296E7"));
        schemePaint.setColor(Color.parseColor("#FF6864"));
    }

    private Calendar dayAt(int index) {
        Calendar day = (Calendar) start.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        return day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = (float) getHeight() / rows;
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        CalendarDay selected = owner.getSelectedCalendar();
        for (int i = 0; i < rows * 7; i++) {
            Calendar day = dayAt(i);
            int y = day.get(Calendar.YEAR);
            int m = day.get(Calendar.MONTH) + 1;
            int d = day.get(Calendar.DAY_OF_MONTH);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float cy = (i / 7 + 0.5f) * cellHeight;
            boolean isSelected = selected != null && selected.isSameDay(y, m, d);
            if (isSelected) {
                canvas.drawCircle(cx, cy, radius, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else if (month != 0 && (m != month || y != year)) {
                textPaint.setColor(Color.parseColor("#C2C6CC"));
            } else if (new CalendarDay(y, m, d).isCurrentDay()) {
                textPaint.setColor(Color.parseColor("#6296E7"));
            } else {
                textPaint.setColor(Color.parseColor("#333333"));
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(String.valueOf(d), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
            if (owner.hasScheme(y, m, d)) {
                canvas.drawCircle(cx, cy + radius * 0.75f, radius * 0.12f, schemePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(rows - 1, (int) (event.getY() / ((float) getHeight() / rows)));
            Calendar day = dayAt(row * 7 + column);
            owner.onDayClicked(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
