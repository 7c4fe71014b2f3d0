/*
 * On each date selection, stores the day in the presenter, reloads notes and refreshes the date
 * label. It also shows or hides searchItem, and saves the day as slash-joined text in noteTime.
 */
package com.minetra.freenote.activity.home;

import android.util.Log;

import com.minetra.freenote.view.calendarview.CalendarDay;
import com.minetra.freenote.view.calendarview.CalendarView;

class CalendarSelectListener implements CalendarView.OnDateSelectedListener {

    final CalendarActivity activity;

    CalendarSelectListener(CalendarActivity calendarActivity) {
        activity = calendarActivity;
    }

    @Override // com.minetra.freenote.view.calendarview.CalendarView.OnDateSelectedListener
    public void onDateSelected(CalendarDay calendarDay, boolean isClick) {
        // Set before loadNotes so the reload runs after the presenter already holds the newly
        // selected day.
        activity.presenter.setSelectedDay(calendarDay);
        Log.d("ZH_FreeNote", "calendar onDateSelected");
        activity.presenter.loadNotes();
        activity.updateDateLabel();
        // isFirstLoad works once: it blocks showing the today item for one selection and is
        // cleared below on every call.
        if (calendarDay.isCurrentDay()) {
            activity.searchItem.setVisible(false);
        } else if (!activity.isFirstLoad) {
            activity.searchItem.setVisible(true);
        }
        activity.isFirstLoad = false;

        // Joins the year, month and day with "/", using whatever the CalendarDay getters return as
        // they are.
        activity.noteTime = calendarDay.getYear() + "/" + calendarDay.getMonth() + "/" + calendarDay.getDay();
    }
}
