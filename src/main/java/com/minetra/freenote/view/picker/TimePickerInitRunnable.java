/*
 * Puts the hour and minute wheels at the positions for selectedCalendar, then attaches their
 * handlers, clearing them first just as the date wheels do. On the minimum's day the positions are
 * offsets from minCalendar; on other days they count from midnight. Minute positions are always
 * counted in steps of minuteStep.
 */
package com.minetra.freenote.view.picker;

import java.util.Calendar;

class TimePickerInitRunnable implements Runnable {
    final DateTimePickerView pickerView;

    TimePickerInitRunnable(DateTimePickerView view) {
        pickerView = view;
    }

    @Override
    public void run() {
        pickerView.hourPicker.setOnSelectedItemChangedListener(null);
        pickerView.minutePicker.setOnSelectedItemChangedListener(null);

        int hourIdx;
        int minuteIdx;
        // On the minimum day with min 09:20 and step 10: selected 09:50 gives hour 0 and minute
        // 30/10 = 3, while 11:50 gives hour 2 and minute 50/10 = 5. On other days, 14:45 with step
        // 15 gives 14 and 3.
        if (DateTimePickerView.isMinDay(pickerView)) {
            hourIdx = pickerView.selectedCalendar.get(Calendar.HOUR_OF_DAY) - pickerView.minCalendar.get(Calendar.HOUR_OF_DAY);
            if (hourIdx == 0) {
                minuteIdx = pickerView.selectedCalendar.get(Calendar.MINUTE) - pickerView.minCalendar.get(Calendar.MINUTE);
                minuteIdx = minuteIdx / pickerView.minuteStep;
            } else {
                minuteIdx = pickerView.selectedCalendar.get(Calendar.MINUTE) / pickerView.minuteStep;
            }
        } else {
            hourIdx = pickerView.selectedCalendar.get(Calendar.HOUR_OF_DAY);
            minuteIdx = pickerView.selectedCalendar.get(Calendar.MINUTE) / pickerView.minuteStep;
        }

        pickerView.hourPicker.setSelectedItemPosition(hourIdx);
        pickerView.minutePicker.setSelectedItemPosition(minuteIdx);

        pickerView.hourPicker.setOnSelectedItemChangedListener(new PickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerView picker, int index, int count) {
                int safeCount;
                if (pickerView.shouldClamp(3)) {
                    // Clamp-or-apply as in the date wheels. Field code 3 sets HOUR_OF_DAY, and the
                    // minute wheel is refreshed afterwards so that its items follow the new hour.
                    safeCount = DateTimePickerView.clampToPicker(pickerView, picker, pickerView.selectedCalendar.get(Calendar.HOUR_OF_DAY));
                } else {
                    safeCount = count;
                }

                if (count != safeCount) {
                    pickerView.hourPicker.setSelectedItemPosition(safeCount);
                } else {
                    DateTimePickerView.DateItem item = (DateTimePickerView.DateItem) picker.getAdapter().getItem(count);
                    pickerView.selectedCalendar.set(Calendar.HOUR_OF_DAY, item.value);
                    DateTimePickerView.applyFieldChange(pickerView, 3);
                    pickerView.minutePicker.refresh();
                }
            }
        });

        pickerView.minutePicker.setOnSelectedItemChangedListener(new PickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerView picker, int index, int count) {
                int safeCount;
                // This handler sets MINUTE to the item's absolute value, unlike
                // MinuteScrollListener, which adds a delta, and then rebuilds the minute items.
                if (pickerView.shouldClamp(4)) {
                    safeCount = DateTimePickerView.clampToPicker(pickerView, picker, pickerView.selectedCalendar.get(Calendar.MINUTE));
                } else {
                    safeCount = count;
                }

                if (count != safeCount) {
                    pickerView.minutePicker.setSelectedItemPosition(safeCount);
                } else {
                    DateTimePickerView.DateItem item = (DateTimePickerView.DateItem) picker.getAdapter().getItem(count);
                    pickerView.selectedCalendar.set(Calendar.MINUTE, item.value);
                    DateTimePickerView.refreshMinuteItems(pickerView);
                }
            }
        });
    }
}
