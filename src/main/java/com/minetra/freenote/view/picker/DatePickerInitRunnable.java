/*
 * Puts the year, month and day wheels of a DateTimePickerView at the positions that match
 * selectedCalendar, then attaches their selection handlers. The handlers are cleared first and
 * attached only after the positions are set, so the positioning here runs with no handler in
 * place. Positions are offsets from minCalendar: in the minimum year and month the lists start at
 * the minimum month or day, elsewhere at the first month or day 1. Each handler writes its value
 * into selectedCalendar, reports a field code through applyFieldChange and refreshes the next
 * finer wheel.
 */
package com.minetra.freenote.view.picker;

import java.util.Calendar;

class DatePickerInitRunnable implements Runnable {
    final DateTimePickerView pickerView;

    DatePickerInitRunnable(DateTimePickerView view) {
        pickerView = view;
    }

    @Override
    public void run() {
        pickerView.yearPicker.setOnSelectedItemChangedListener(null);
        pickerView.monthPicker.setOnSelectedItemChangedListener(null);
        pickerView.dayPicker.setOnSelectedItemChangedListener(null);

        // The year list starts at the minimum year, so a selected year of Y+2 with minimum year Y
        // maps to index 2.
        int yearDiff = pickerView.selectedCalendar.get(Calendar.YEAR) - pickerView.minCalendar.get(Calendar.YEAR);

        int monthIdx, dayIdx;
        // In the minimum year the month index is an offset from the minimum month, and in the
        // minimum month the day index is an offset from the minimum day. For example, minimum day
        // 10 and selected day 14 give index 4.
        if (yearDiff == 0) {
            monthIdx = pickerView.selectedCalendar.get(Calendar.MONTH) - pickerView.minCalendar.get(Calendar.MONTH);
            if (monthIdx == 0) {
                dayIdx = pickerView.selectedCalendar.get(Calendar.DAY_OF_MONTH) - pickerView.minCalendar.get(Calendar.DAY_OF_MONTH);
            } else {
                dayIdx = pickerView.selectedCalendar.get(Calendar.DAY_OF_MONTH) - 1;
            }
        } else {
            // In any other year the lists start at the first month and day 1, so the 0-based MONTH
            // value is already the index and the day needs minus 1.
            monthIdx = pickerView.selectedCalendar.get(Calendar.MONTH);
            dayIdx = pickerView.selectedCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        }

        pickerView.yearPicker.setSelectedItemPosition(yearDiff);
        pickerView.monthPicker.setSelectedItemPosition(monthIdx);
        pickerView.dayPicker.setSelectedItemPosition(dayIdx);

        pickerView.yearPicker.setOnSelectedItemChangedListener(new PickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerView picker, int index, int count) {
                // count is used as the position of the newly selected item, and the item's value
                // is the year.
                DateTimePickerView.DateItem item = (DateTimePickerView.DateItem) picker.getAdapter().getItem(count);
                // The clone is set to day 1 before its year changes, so measuring the target
                // month's length cannot roll it into the next month.
                Calendar tempCal = (Calendar) pickerView.selectedCalendar.clone();
                tempCal.set(Calendar.DAY_OF_MONTH, 1);
                tempCal.set(Calendar.YEAR, item.value);
                int maxDay = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The day is clamped before the year is set. For example, day 29 in a February
                // moving to a year where February has 28 days becomes 28 and does not overflow
                // into March.
                if (maxDay < pickerView.selectedCalendar.get(Calendar.DAY_OF_MONTH)) {
                    pickerView.selectedCalendar.set(Calendar.DAY_OF_MONTH, maxDay);
                }
                pickerView.selectedCalendar.set(Calendar.YEAR, item.value);
                // Field code 0 stands for the year. The month wheel is refreshed so that its items
                // follow the new year.
                DateTimePickerView.applyFieldChange(pickerView, 0);
                pickerView.monthPicker.refresh();
            }
        });

        pickerView.monthPicker.setOnSelectedItemChangedListener(new PickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerView picker, int index, int count) {
                int safeCount;
                // When clamping applies for field 1, clampToPicker gives the allowed position for
                // the current month. If that differs from count, the wheel is moved there and
                // selectedCalendar is not changed in this call.
                if (pickerView.shouldClamp(1)) {
                    safeCount = DateTimePickerView.clampToPicker(pickerView, picker, pickerView.selectedCalendar.get(Calendar.MONTH));
                } else {
                    safeCount = count;
                }

                if (count != safeCount) {
                    pickerView.monthPicker.setSelectedItemPosition(safeCount);
                } else {
                    DateTimePickerView.DateItem dateItem = (DateTimePickerView.DateItem) picker.getAdapter().getItem(count);
                    // The current day is read from the day wheel's selected item and checked
                    // against the new month's length. For example, day 31 moving to a 30-day month
                    // is set to 30 before MONTH changes.
                    DateTimePickerView.DateItem dayItem = (DateTimePickerView.DateItem) pickerView.dayPicker.getAdapter().getItem(pickerView.dayPicker.getSelectedItemPosition());

                    Calendar tempCal = (Calendar) pickerView.selectedCalendar.clone();
                    tempCal.set(Calendar.DAY_OF_MONTH, 1);
                    tempCal.set(Calendar.MONTH, dateItem.value);
                    int maxDay = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);

                    if (maxDay < dayItem.value) {
                        pickerView.selectedCalendar.set(Calendar.DAY_OF_MONTH, maxDay);
                    }

                    pickerView.selectedCalendar.set(Calendar.MONTH, dateItem.value);
                    DateTimePickerView.applyFieldChange(pickerView, 1);
                    pickerView.dayPicker.refresh();
                }
            }
        });

        pickerView.dayPicker.setOnSelectedItemChangedListener(new PickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerView picker, int index, int count) {
                int safeCount;
                // Same clamp-or-apply pattern as the month wheel, with field code 2, after which
                // the day items are rebuilt.
                if (pickerView.shouldClamp(2)) {
                    safeCount = DateTimePickerView.clampToPicker(pickerView, picker, pickerView.selectedCalendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    safeCount = count;
                }

                if (count != safeCount) {
                    pickerView.dayPicker.setSelectedItemPosition(safeCount);
                } else {
                    DateTimePickerView.DateItem dateItem = (DateTimePickerView.DateItem) picker.getAdapter().getItem(count);
                    pickerView.selectedCalendar.set(Calendar.DAY_OF_MONTH, dateItem.value);
                    DateTimePickerView.applyFieldChange(pickerView, 2);
                    DateTimePickerView.refreshDayItems(pickerView);
                }
            }
        });
    }
}
