/*
 * Builds wheel columns for the chosen type inside a horizontal layout and keeps one selected
 * Calendar that the columns mirror. Each column's adapter computes its rows on demand from
 * selectedCalendar and minCalendar, so moving the selection changes which rows exist.
 * syncPositions then puts every column on the selection without firing listeners. The static
 * helpers take the view as a parameter so code outside an instance can call them. Columns must be
 * refreshed when the selection moves onto or off the minimum year, month, day or hour, because
 * their first row depends on that.
 */
package com.minetra.freenote.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Date and time picker made of wheel columns. It starts on the current minute, which is also the
 * earliest time it lets the user pick: rows start at that minimum only in the minimum year, month,
 * day and hour.
 * Types: 0 year/month/day; 1 hour/minute; 2 year/month/day/hour/minute; 3 day list (today,
 * tomorrow, ...) with a list of times minuteStep apart.
 */
public class DateTimePickerView extends LinearLayout {

    public static final int TYPE_DATE = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_DATE_TIME = 2;
    public static final int TYPE_DAY_TIME = 3;

    /**
     * Offers the minimum year and the 99 years after it.
     */
    private static final int YEAR_COUNT = 100;
    /**
     * The day list covers today and the next 364 days.
     */
    private static final int DAY_LIST_COUNT = 365;

    PickerView yearPicker;
    PickerView monthPicker;
    PickerView dayPicker;
    PickerView hourPicker;
    PickerView minutePicker;
    /**
     * Only the day-list type creates this column, and its rows are time-of-day steps.
     */
    PickerView minuteItemPicker;
    /**
     * Every adapter and syncPositions read this value, and the columns only show it.
     */
    Calendar selectedCalendar;
    /**
     * Set once in the constructor to the current minute, with seconds and milliseconds zeroed. No
     * earlier time can be selected.
     */
    Calendar minCalendar;
    /**
     * Minutes between rows in the minute and time-list columns. setMinuteStep keeps it within
     * 1..60.
     */
    int minuteStep = 1;
    /**
     * Starting at -1 means the constructor's first setType call never takes the early return.
     */
    private int type = -1;

    /** One row: its value (year, 0-based month, day, hour, minute, day offset or step index). */
    static class DateItem implements PickerView.PickerItem {
        int value;
        private final String text;

        DateItem(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    /** A row of the time list: value is the step index within the day. */
    static class MinuteItem extends DateItem {
        MinuteItem(int value, String text) {
            super(value, text);
        }
    }

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        minCalendar = CalendarUtils.getCurrentCalendar();
        minCalendar.set(Calendar.SECOND, 0);
        minCalendar.set(Calendar.MILLISECOND, 0);
        // A clone lets the selection move without changing the minimum.
        selectedCalendar = (Calendar) minCalendar.clone();
        setType(TYPE_DATE_TIME);
    }

    public void setType(int type) {
        // Setting the same type again keeps the existing columns and their positions.
        if (this.type == type) {
            return;
        }
        this.type = type;
        removeAllViews();
        // Clearing these references makes syncPositions and the refresh helpers skip columns that
        // no longer exist.
        yearPicker = monthPicker = dayPicker = hourPicker = minutePicker = minuteItemPicker = null;
        switch (type) {
            case TYPE_DATE:
                addDateColumns();
                // Initial positioning is queued on the view's message queue instead of running
                // now. The day-list type syncs right away in addDayListColumns instead.
                post(new DatePickerInitRunnable(this));
                break;
            case TYPE_TIME:
                addTimeColumns();
                post(new TimePickerInitRunnable(this));
                break;
            case TYPE_DAY_TIME:
                addDayListColumns();
                break;
            // Any unknown type value gets the full date-and-time layout, but the type field keeps
            // the value that was passed in.
            default:
                addDateColumns();
                addTimeColumns();
                post(new DatePickerInitRunnable(this));
                post(new TimePickerInitRunnable(this));
                break;
        }
    }

    public int getType() {
        return type;
    }

    public Calendar getSelectedDate() {
        // Returns a copy, so callers can't change the internal selection.
        return (Calendar) selectedCalendar.clone();
    }

    /** Moves the pickers to the given time (not earlier than the minimum). */
    public void setSelectedDate(Calendar date) {
        selectedCalendar = (Calendar) date.clone();
        // Anything before the minimum is raised to it, so asking for yesterday selects the current
        // minute.
        if (CalendarUtils.compareCalendars(selectedCalendar, minCalendar) < 0) {
            selectedCalendar = (Calendar) minCalendar.clone();
        }
        syncPositions(this);
    }

    public void setMinuteStep(int step) {
        // Steps outside 1..60 are ignored without any report.
        if (step > 0 && step <= 60) {
            minuteStep = step;
            refreshMinuteItems(this);
        }
    }

    private PickerView addColumn(float weight) {
        PickerView picker = new PickerView(getContext());
        // Width 0 with a weight makes the columns share the width by weight. In the full layout,
        // the year column gets 1.2 parts of 5.2.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private void addDateColumns() {
        yearPicker = addColumn(1.2f);
        yearPicker.setAdapter(new PickerView.ItemAdapter<DateItem>() {
            @Override
            public int getCount() {
                return YEAR_COUNT;
            }

            @Override
            public DateItem getItem(int position) {
                // Row 0 is the minimum year, so the last of the 100 rows is that year plus 99.
                int year = minCalendar.get(Calendar.YEAR) + position;
                return new DateItem(year, year + "年");
            }
        });
        monthPicker = addColumn(1f);
        monthPicker.setAdapter(new PickerView.ItemAdapter<DateItem>() {
            @Override
            public int getCount() {
                // Only the minimum year starts at the minimum month. If the minimum is in August
                // (month 7), that year lists 12 - 7 = 5 months, while other years list 12.
                return 12 - firstMonth();
            }

            @Override
            public DateItem getItem(int position) {
                int month = firstMonth() + position;
                // The value is 0-based, like Calendar.MONTH, and the label adds 1.
                return new DateItem(month, (month + 1) + "月");
            }
        });
        dayPicker = addColumn(1f);
        dayPicker.setAdapter(new PickerView.ItemAdapter<DateItem>() {
            @Override
            public int getCount() {
                // An inclusive range from the first allowed day to the selected month's length. A
                // minimum on the 20th of a 31-day month gives 12 rows.
                return maxDay() - firstDay() + 1;
            }

            @Override
            public DateItem getItem(int position) {
                int day = firstDay() + position;
                return new DateItem(day, day + "日");
            }
        });
    }

    private void addTimeColumns() {
        hourPicker = addColumn(1f);
        hourPicker.setAdapter(new PickerView.ItemAdapter<DateItem>() {
            @Override
            public int getCount() {
                // Hours before the minimum hour are left out only on the minimum day.
                return 24 - firstHour();
            }

            @Override
            public DateItem getItem(int position) {
                int hour = firstHour() + position;
                return new DateItem(hour, String.format("%02d时", hour));
            }
        });
        minutePicker = addColumn(1f);
        minutePicker.setAdapter(new PickerView.ItemAdapter<DateItem>() {
            @Override
            public int getCount() {
                // Counts the steps from the first minute up to 59. A first minute of 7 with step 5
                // gives (59 - 7) / 5 + 1 = 11 rows, from 07 to 57.
                return (59 - firstMinute()) / minuteStep + 1;
            }

            @Override
            public DateItem getItem(int position) {
                // Rows are counted from firstMinute, not from 0. With a start of 7 and step 5 the
                // values are 7, 12, 17 and so on, not multiples of the step.
                int minute = firstMinute() + position * minuteStep;
                return new DateItem(minute, String.format("%02d分", minute));
            }
        });
    }

    private void addDayListColumns() {
        dayPicker = addColumn(2f);
        dayPicker.setAdapter(new PickerView.ItemAdapter<DateItem>() {
            @Override
            public int getCount() {
                return DAY_LIST_COUNT;
            }

            @Override
            public DateItem getItem(int position) {
                // Row n is the minimum date plus n days.
                Calendar day = (Calendar) minCalendar.clone();
                day.add(Calendar.DAY_OF_YEAR, position);
                String text;
                if (position == 0) {
                    text = "今天";
                } else if (position == 1) {
                    text = "明天";
                } else {
                    String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
                    text = (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 "
                            + weeks[day.get(Calendar.DAY_OF_WEEK) - 1];
                }
                // The value is the day offset from the minimum, not a day of the month.
                return new DateItem(position, text);
            }
        });
        minuteItemPicker = addColumn(1.5f);
        minuteItemPicker.setAdapter(new PickerView.ItemAdapter<MinuteItem>() {
            @Override
            public int getCount() {
                // The steps in one day, minus those before the minimum. A step of 15 gives 1440 /
                // 15 = 96 steps, less the firstStepIndex leading ones.
                return 1440 / minuteStep - firstStepIndex();
            }

            @Override
            public MinuteItem getItem(int position) {
                int index = firstStepIndex() + position;
                // Built from the selected day at midnight plus index steps, so the labels follow
                // the selected date. Index 38 with step 15 is 9:30.
                Calendar time = (Calendar) selectedCalendar.clone();
                time.set(Calendar.HOUR_OF_DAY, 0);
                time.set(Calendar.MINUTE, 0);
                time.add(Calendar.MINUTE, index * minuteStep);
                return new MinuteItem(index, CalendarUtils.formatHourMinute(time));
            }
        });
        // The sync runs before the listeners are attached, and setPositionSilently reports nothing
        // in any case.
        syncPositions(this);
        dayPicker.setOnSelectedItemChangedListener(new DayScrollListener(this));
        minuteItemPicker.setOnSelectedItemChangedListener(new MinuteScrollListener(this));
    }

    private int firstMonth() {
        // Months before the minimum month exist only in the minimum year.
        return selectedCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                ? minCalendar.get(Calendar.MONTH) : 0;
    }

    private boolean isMinMonth() {
        return selectedCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                && selectedCalendar.get(Calendar.MONTH) == minCalendar.get(Calendar.MONTH);
    }

    private int firstDay() {
        // Days before the minimum day exist only in the minimum year and month.
        return isMinMonth() ? minCalendar.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int maxDay() {
        // The length of the selected month, so February gives 28 or 29.
        return selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int firstHour() {
        return isMinDay(this) ? minCalendar.get(Calendar.HOUR_OF_DAY) : 0;
    }

    private int firstMinute() {
        // Minutes are cut only when both the day and the hour are the minimum ones.
        return isMinDay(this) && selectedCalendar.get(Calendar.HOUR_OF_DAY) == minCalendar.get(Calendar.HOUR_OF_DAY)
                ? minCalendar.get(Calendar.MINUTE) : 0;
    }

    private int firstStepIndex() {
        return CalendarUtils.getStepIndexOnDay(minCalendar, selectedCalendar, minuteStep);
    }

    /**
     * Whether the row now under the given column would put the time before the minimum.
     * Fields: 1 month, 2 day, 3 hour, 4 minute, 6 time list.
     */
    boolean shouldClamp(int field) {
        // Works on a copy, so asking never moves the selection.
        Calendar candidate = (Calendar) selectedCalendar.clone();
        PickerView picker;
        switch (field) {
            case 1:
                picker = monthPicker;
                // The day goes to 1 before the month changes, so a lenient Calendar can't roll 31
                // March into the next month. The day is then clamped, so 31 March moved to April
                // gives 30 April.
                candidate.set(Calendar.DAY_OF_MONTH, 1);
                candidate.set(Calendar.MONTH, valueAt(picker));
                candidate.set(Calendar.DAY_OF_MONTH, Math.min(selectedCalendar.get(Calendar.DAY_OF_MONTH),
                        candidate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case 2:
                picker = dayPicker;
                candidate.set(Calendar.DAY_OF_MONTH, valueAt(picker));
                break;
            case 3:
                picker = hourPicker;
                candidate.set(Calendar.HOUR_OF_DAY, valueAt(picker));
                break;
            case 4:
                picker = minutePicker;
                candidate.set(Calendar.MINUTE, valueAt(picker));
                break;
            case 6:
                picker = minuteItemPicker;
                // The time list stores step indices, so the candidate moves by the index
                // difference times the step. Index 40 against a base of 38 with step 15 adds 30
                // minutes.
                candidate.add(Calendar.MINUTE, (valueAt(picker) - getBaseMinuteIndex(this)) * minuteStep);
                break;
            // Any other field, including 0 and 5, never clamps.
            default:
                return false;
        }
        return CalendarUtils.compareCalendars(candidate, minCalendar) < 0;
    }

    private static int valueAt(PickerView picker) {
        // Reads the value of the selected row. This relies on the adapter returning DateItem rows,
        // which every adapter set in this class does.
        DateItem item = (DateItem) picker.getAdapter().getItem(picker.getSelectedItemPosition());
        return item.value;
    }

    /** The row of the picker whose item has the given value (0 when there is none). */
    static int clampToPicker(DateTimePickerView view, PickerView picker, int value) {
        PickerView.ItemAdapter adapter = picker.getAdapter();
        // A linear search by value. A value missing from the rows, such as a day cut off by the
        // minimum, lands on row 0.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((DateItem) adapter.getItem(i)).value == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * After a column changed the time: keeps it at or after the minimum and puts the other
     * columns on it. Fields: 0 year, 1 month, 2 day, 3 hour, 5 day list.
     */
    static void applyFieldChange(DateTimePickerView view, int field) {
        // Raising the selection to the minimum first means the sync below looks for rows that
        // actually exist.
        if (CalendarUtils.compareCalendars(view.selectedCalendar, view.minCalendar) < 0) {
            view.selectedCalendar = (Calendar) view.minCalendar.clone();
        }
        syncPositions(view);
        // Hour rows depend on whether the selection is on the minimum day, so a change in any
        // other column queues an hour refresh. A change made by the hour column itself doesn't.
        if (field != 3 && view.hourPicker != null) {
            view.post(new HourPickerRefreshRunnable(view));
        }
    }

    static void refreshDayItems(DateTimePickerView view) {
        // Positions are synced before the day rows are re-read, so refresh clamps the row that
        // matches the selection.
        syncPositions(view);
        if (view.dayPicker != null) {
            view.dayPicker.refresh();
        }
        if (view.hourPicker != null) {
            view.post(new HourPickerRefreshRunnable(view));
        }
        // Minute rows depend on the day and hour, so a day refresh also refreshes the minutes.
        refreshMinuteItems(view);
    }

    static void refreshMinuteItems(DateTimePickerView view) {
        // The sync runs first because refresh only clamps the current row to the new count.
        syncPositions(view);
        if (view.minutePicker != null) {
            view.minutePicker.refresh();
        }
        if (view.minuteItemPicker != null) {
            view.minuteItemPicker.refresh();
        }
    }

    static boolean isMinDay(DateTimePickerView view) {
        Calendar min = view.minCalendar;
        Calendar selected = view.selectedCalendar;
        // Compares year and day of year, so the same date in different years doesn't match.
        return min.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                && min.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
    }

    /** Step index of the selected time within its day. */
    static int getBaseMinuteIndex(DateTimePickerView view) {
        Calendar selected = view.selectedCalendar;
        // Integer division floors to the step. 09:37 with step 15 is 577 / 15 = 38, which is the
        // 09:30 row.
        return (selected.get(Calendar.HOUR_OF_DAY) * 60 + selected.get(Calendar.MINUTE)) / view.minuteStep;
    }

    /** Puts every column on the row of the selected time, reporting nothing. */
    static void syncPositions(DateTimePickerView view) {
        Calendar selected = view.selectedCalendar;
        if (view.yearPicker != null) {
            view.yearPicker.setPositionSilently(clampToPicker(view, view.yearPicker, selected.get(Calendar.YEAR)));
        }
        if (view.monthPicker != null) {
            view.monthPicker.setPositionSilently(clampToPicker(view, view.monthPicker, selected.get(Calendar.MONTH)));
        }
        if (view.dayPicker != null) {
            // In the day list, a row's value is its day offset, so the offset from the minimum is
            // what gets searched for.
            int value = view.type == TYPE_DAY_TIME
                    ? CalendarUtils.daysBetween(view.minCalendar, selected)
                    : selected.get(Calendar.DAY_OF_MONTH);
            // Any time on the minimum day is row 0.
            if (view.type == TYPE_DAY_TIME && isMinDay(view)) {
                value = 0;
            }
            view.dayPicker.setPositionSilently(clampToPicker(view, view.dayPicker, value));
        }
        if (view.hourPicker != null) {
            view.hourPicker.setPositionSilently(clampToPicker(view, view.hourPicker, selected.get(Calendar.HOUR_OF_DAY)));
        }
        if (view.minutePicker != null) {
            int minute = selected.get(Calendar.MINUTE);
            int first = view.firstMinute();
            // Minute rows aren't searched by value. The row is computed from firstMinute and the
            // step and floored at 0, so minute 22 with first 7 and step 5 gives row 3.
            int row = Math.max(0, (minute - first) / view.minuteStep);
            view.minutePicker.setPositionSilently(row);
        }
        if (view.minuteItemPicker != null) {
            view.minuteItemPicker.setPositionSilently(clampToPicker(view, view.minuteItemPicker, getBaseMinuteIndex(view)));
        }
    }
}
