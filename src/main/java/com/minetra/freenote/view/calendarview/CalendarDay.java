/*
 * Holds a calendar day with a month from 1 to 12. equals and hashCode use only year, month and
 * day, so two days with different scheme text are still equal. of converts from Calendar's
 * zero-based month.
 */
package com.minetra.freenote.view.calendarview;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day of the calendar: year, month (1-12), day of month, and an optional scheme text that
 * marks the day as having notes.
 */
public class CalendarDay implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;

    public CalendarDay() {
    }

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static CalendarDay of(Calendar calendar) {
        // Calendar.MONTH counts from 0, so January comes in as 0 and is stored as 1.
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isCurrentDay() {
        Calendar today = Calendar.getInstance();
        // Applies the same +1 month shift and compares against the current time in the default
        // time zone.
        return year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                && day == today.get(Calendar.DAY_OF_MONTH);
    }

    boolean isSameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        // Gives year*10000 + month*100 + day; year 12, month 3, day 5 gives 120305. Equal days
        // always give equal hashes.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        // No zero padding is added, so year 12, month 3, day 5 prints "12/3/5".
        return year + "/" + month + "/" + day;
    }
}
