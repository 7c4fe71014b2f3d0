/*
 * Minute-item handler that shifts selectedCalendar by whole steps relative to a base index instead
 * of setting an absolute minute.
 */
package com.minetra.freenote.view.picker;

import java.util.Calendar;

class MinuteScrollListener implements PickerView.OnItemSelectedListener {
    final DateTimePickerView pickerView;

    MinuteScrollListener(DateTimePickerView view) {
        pickerView = view;
    }

    @Override
    public void onItemSelected(PickerView picker, int index, int count) {
        // The base index is the item that matches the current selectedCalendar, so the delta below
        // is measured from it.
        int baseIdx = DateTimePickerView.getBaseMinuteIndex(pickerView);
        int safeCount;
        if (pickerView.shouldClamp(6)) {
            safeCount = DateTimePickerView.clampToPicker(pickerView, picker, baseIdx);
        } else {
            safeCount = count;
        }

        // A clamped position that differs from count only moves the wheel; the calendar is left
        // unchanged.
        if (count != safeCount) {
            pickerView.minuteItemPicker.setSelectedItemPosition(safeCount);
        } else {
            Calendar cal = pickerView.selectedCalendar;
            DateTimePickerView.DateItem item = (DateTimePickerView.MinuteItem) picker.getAdapter().getItem(count);
            // Example with base 4, item value 6 and step 15: the calendar gains 30 minutes, and
            // Calendar.add carries into the hour and day.
            int delta = (item.value - baseIdx) * pickerView.minuteStep;
            cal.add(Calendar.MINUTE, delta);
            DateTimePickerView.refreshMinuteItems(pickerView);
        }
    }
}
