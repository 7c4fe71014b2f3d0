package com.minetra.freenote.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Vertical container of a CalendarView (and what follows it). It exposes the calendar's month and
 * week pagers; week mode is on while the week pager is the one shown.
 */
public class CalendarLayout extends LinearLayout {

    public ViewPager weekPager;
    public ViewPager monthPager;
    private CalendarView calendarView;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                calendarView = (CalendarView) child;
                monthPager = calendarView.monthPager;
                weekPager = calendarView.weekPager;
            }
        }
    }

    public boolean isWeekMode() {
        return calendarView != null && calendarView.isWeekMode();
    }

    /** Shows one week row instead of the month grid. */
    public void shrink() {
        if (calendarView != null) {
            calendarView.setWeekMode(true);
        }
    }

    /** Shows the month grid again. */
    public void expand() {
        if (calendarView != null) {
            calendarView.setWeekMode(false);
        }
    }
}
