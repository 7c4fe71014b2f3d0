package com.minetra.freenote.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar with a week-day header, a month pager (one 6-week grid per month) and a week
 * pager (one row per week), shown one at a time. Days with a scheme get a dot, the selected day a
 * filled circle. Picking a day or paging reports the selected day; paging to another month
 * reports the month as well.
 */
public class CalendarView extends LinearLayout {

    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2099;
    static final int MONTH_COUNT = (MAX_YEAR - MIN_YEAR + 1) * 12;

    final ViewPager monthPager;
    final ViewPager weekPager;
    final Set<CalendarDay> schemeDays = new HashSet<>();
    CalendarDay selectedDay;
    private boolean weekMode;
    private boolean syncing;
    private OnMonthChangeListener onMonthChangeListener;
    private OnDateSelectedListener onDateSelectedListener;
    private final int weekCount;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarDay calendar, boolean isClick);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        for (String name : names) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.parseColor("#757575"));
            header.addView(text, new LayoutParams(0, (int) (28 * density), 1));
        }
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        selectedDay = CalendarDay.of(Calendar.getInstance());
        weekCount = weekIndexOf(MAX_YEAR, 12, 31) + 1;

        monthPager = new ViewPager(context);
        monthPager.setId(View.generateViewId());
        monthPager.setAdapter(new GridPagerAdapter(false));
        addView(monthPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * 44 * density)));

        weekPager = new ViewPager(context);
        weekPager.setId(View.generateViewId());
        weekPager.setAdapter(new GridPagerAdapter(true));
        weekPager.setVisibility(GONE);
        addView(weekPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        syncing = true;
        monthPager.setCurrentItem(monthIndexOf(selectedDay.getYear(), selectedDay.getMonth()), false);
        weekPager.setCurrentItem(weekIndexOf(selectedDay.getYear(), selectedDay.getMonth(), selectedDay.getDay()), false);
        syncing = false;

        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (syncing) {
                    return;
                }
                int year = MIN_YEAR + position / 12;
                int month = position % 12 + 1;
                Calendar today = Calendar.getInstance();
                if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1) {
                    selectedDay = CalendarDay.of(today);
                } else {
                    selectedDay = new CalendarDay(year, month, 1);
                }
                syncPagers();
                notifyMonthChange();
                notifySelected(false);
            }
        });
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (syncing) {
                    return;
                }
                Calendar day = toCalendar(selectedDay);
                int weekDay = day.get(Calendar.DAY_OF_WEEK);
                Calendar start = weekStart(position);
                start.add(Calendar.DAY_OF_MONTH, weekDay - Calendar.SUNDAY);
                int oldMonth = selectedDay.getMonth();
                int oldYear = selectedDay.getYear();
                selectedDay = CalendarDay.of(start);
                syncPagers();
                if (oldMonth != selectedDay.getMonth() || oldYear != selectedDay.getYear()) {
                    notifyMonthChange();
                }
                notifySelected(false);
            }
        });
    }

    static int monthIndexOf(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    /** First Sunday on or before 1 January of MIN_YEAR. */
    static Calendar baseSunday() {
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(MIN_YEAR, Calendar.JANUARY, 1);
        base.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - base.get(Calendar.DAY_OF_WEEK));
        return base;
    }

    static Calendar weekStart(int weekIndex) {
        Calendar start = baseSunday();
        start.add(Calendar.DAY_OF_MONTH, weekIndex * 7);
        return start;
    }

    static int weekIndexOf(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        long days = Math.round((date.getTimeInMillis() - baseSunday().getTimeInMillis()) / 86400000d);
        return (int) (days / 7);
    }

    static Calendar toCalendar(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return calendar;
    }

    private void syncPagers() {
        syncing = true;
        monthPager.setCurrentItem(monthIndexOf(selectedDay.getYear(), selectedDay.getMonth()), false);
        weekPager.setCurrentItem(weekIndexOf(selectedDay.getYear(), selectedDay.getMonth(), selectedDay.getDay()), false);
        syncing = false;
        refreshGrids();
    }

    void refreshGrids() {
        invalidateChildren(monthPager);
        invalidateChildren(weekPager);
    }

    private static void invalidateChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).invalidate();
        }
    }

    private void notifyMonthChange() {
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(selectedDay.getYear(), selectedDay.getMonth());
        }
    }

    private void notifySelected(boolean isClick) {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(selectedDay, isClick);
        }
    }

    /** A tap on a day of a grid. */
    void onDayClicked(int year, int month, int day) {
        int oldMonth = selectedDay.getMonth();
        int oldYear = selectedDay.getYear();
        selectedDay = new CalendarDay(year, month, day);
        syncPagers();
        if (oldMonth != month || oldYear != year) {
            notifyMonthChange();
        }
        notifySelected(true);
    }

    boolean hasScheme(int year, int month, int day) {
        return schemeDays.contains(new CalendarDay(year, month, day));
    }

    public int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public CalendarDay getSelectedCalendar() {
        return selectedDay;
    }

    public void setSchemeDate(List<CalendarDay> days) {
        schemeDays.clear();
        if (days != null) {
            schemeDays.addAll(days);
        }
        refreshGrids();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    /**
     * The current selection is reported once, after the caller has finished setting up.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                notifySelected(false);
            }
        });
    }

    /** Goes to today and selects it. */
    public void scrollToCurrent() {
        int oldMonth = selectedDay.getMonth();
        int oldYear = selectedDay.getYear();
        selectedDay = CalendarDay.of(Calendar.getInstance());
        syncPagers();
        if (oldMonth != selectedDay.getMonth() || oldYear != selectedDay.getYear()) {
            notifyMonthChange();
        }
        notifySelected(false);
    }

    boolean isWeekMode() {
        return weekMode;
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        monthPager.setVisibility(weekMode ? GONE : VISIBLE);
        weekPager.setVisibility(weekMode ? VISIBLE : GONE);
        syncPagers();
    }

    private class GridPagerAdapter extends PagerAdapter {
        private final boolean week;

        GridPagerAdapter(boolean week) {
            this.week = week;
        }

        @Override
        public int getCount() {
            return week ? weekCount : MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            DayGridView grid;
            if (week) {
                grid = new DayGridView(getContext(), CalendarView.this, weekStart(position), 1, 0, 0);
            } else {
                int year = MIN_YEAR + position / 12;
                int month = position % 12 + 1;
                Calendar first = Calendar.getInstance();
                first.clear();
                first.set(year, month - 1, 1);
                first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
                grid = new DayGridView(getContext(), CalendarView.this, first, 6, year, month);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
