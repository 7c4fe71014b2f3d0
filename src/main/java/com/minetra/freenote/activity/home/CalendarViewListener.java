/*
 * Listens for month changes from the calendar view on behalf of the calendar activity.
 */
package com.minetra.freenote.activity.home;

import com.minetra.freenote.view.calendarview.CalendarView;

class CalendarViewListener implements CalendarView.OnMonthChangeListener {
    CalendarViewListener(CalendarActivity activity) {

    }

    @Override
    public void onMonthChange(int year, int month) {

    }
}
