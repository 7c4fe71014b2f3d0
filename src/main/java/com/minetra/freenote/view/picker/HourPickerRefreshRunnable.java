/*
 * Refreshes the hour wheel of the given DateTimePickerView each time it runs.
 */
package com.minetra.freenote.view.picker;

class HourPickerRefreshRunnable implements Runnable {
    final DateTimePickerView pickerView;

    HourPickerRefreshRunnable(DateTimePickerView view) {
        pickerView = view;
    }

    @Override
    public void run() {
        pickerView.hourPicker.refresh();
    }
}
