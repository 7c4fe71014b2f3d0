/*
 * Day-wheel handler that moves selectedCalendar by relative steps rather than to an absolute day.
 * Going from position 3 to 5 adds two days, and Calendar carries the change across month and year
 * boundaries. It then reports field code 5 and rebuilds the day items.
 */
package com.minetra.freenote.view.picker;

import java.util.Calendar;

class DayScrollListener implements PickerView.OnItemSelectedListener {
    final DateTimePickerView pickerView;

    DayScrollListener(DateTimePickerView view) {
        pickerView = view;
    }

    @Override
    public void onItemSelected(PickerView picker, int index, int count) {
        // Move by (count - index) days
        pickerView.selectedCalendar.add(Calendar.DAY_OF_YEAR, count - index);
        DateTimePickerView.applyFieldChange(pickerView, 5);
        DateTimePickerView.refreshDayItems(pickerView);
    }
}
