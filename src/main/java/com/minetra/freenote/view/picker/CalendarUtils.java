/*
 * Static calendar helpers for the picker package. They count days between two instants, format a
 * time as HH:mm with one cached formatter, compare two instants, and turn a selected time into a
 * step index measured from a minimum calendar. The index helpers treat the minimum's own day
 * specially and count from the minimum's hour there.
 */
package com.minetra.freenote.view.picker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class CalendarUtils {
    /**
     * Created on the first formatHourMinute call and then shared by every later call.
     */
    private static SimpleDateFormat timeFormat;

    static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Counts whole 24-hour blocks between the instants, then adds one when c1 has less time left
     * before its next midnight than c2 does, meaning c1 is later in its day. Example: c1 at 23:00
     * and c2 at 01:00 the next day gives 2 h, so 0 blocks; c1 has 1 h left and c2 has 23 h, so the
     * result is 1.
     */
    static int daysBetween(Calendar c1, Calendar c2) {
        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        long midnight1 = nextMidnightMillis(c1);
        long midnight2 = nextMidnightMillis(c2);
        boolean earlier = (midnight1 - ms1 < midnight2 - ms2);
        return (int) ((ms2 - ms1) / 86400000L) + (earlier ? 1 : 0);
    }

    /**
     * Compares fields, not instants, so each calendar's own time zone decides which day it falls
     * on.
     */
    private static boolean isSameDay(Calendar c1, Calendar c2) {
        return c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
                && c2.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR);
    }

    static String formatHourMinute(Calendar cal) {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        return timeFormat.format(cal.getTime());
    }

    /**
     * Compares the absolute instants and returns only -1, 0 or 1, whatever time zones the two
     * calendars use.
     */
    static int compareCalendars(Calendar c1, Calendar c2) {
        long ms1 = c1.getTimeInMillis();
        long ms2 = c2.getTimeInMillis();
        if (ms1 == ms2) return 0;
        return ms1 > ms2 ? 1 : -1;
    }

    /**
     * Returns the midnight that follows cal, including when cal is exactly at midnight.
     */
    private static long nextMidnightMillis(Calendar cal) {
        // Works on a clone so that the caller's calendar keeps its fields.
        Calendar midnight = (Calendar) cal.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Because the test uses <=, the result is always strictly after cal, so daysBetween never
        // sees a remainder of zero.
        if (midnight.getTimeInMillis() <= cal.getTimeInMillis()) {
            midnight.add(Calendar.DAY_OF_YEAR, 1);
        }
        return midnight.getTimeInMillis();
    }

    /**
     * On the minimum's day the index counts from the start of the minimum's hour. Example with min
     * 09:20, selected 11:05 and step 5: hourDiff is 2 and the minutes are 5, so (120+5)/5 = 25. On
     * other days it counts from midnight, so 01:30 with step 15 gives 90/15 = 6.
     */
    static int getMinuteStepIndex(Calendar min, Calendar selected, int step) {
        int totalMinutes;
        if (isSameDay(min, selected)) {
            int hourDiff = selected.get(Calendar.HOUR_OF_DAY) - min.get(Calendar.HOUR_OF_DAY);
            if (hourDiff == 0) {
                totalMinutes = selected.get(Calendar.MINUTE) - min.get(Calendar.MINUTE);
            } else {
                totalMinutes = selected.get(Calendar.MINUTE);
            }
            return (hourDiff * 60 + totalMinutes) / step;
        } else {
            totalMinutes = selected.get(Calendar.HOUR_OF_DAY) * 60 + selected.get(Calendar.MINUTE);
            return totalMinutes / step;
        }
    }

    /**
     * Returns 0 off the minimum's day; selected is used only for that check. Otherwise the index
     * comes from min alone, rounding a partial step up. Example with min 09:20 and step 15: base
     * is 4*9 = 36, and 20 % 15 > 0 gives extra 1, so minute is 1+1 = 2 and the result is 38.
     */
    static int getStepIndexOnDay(Calendar min, Calendar selected, int step) {
        if (!isSameDay(min, selected)) return 0;
        int hour = min.get(Calendar.HOUR_OF_DAY);
        int minute = min.get(Calendar.MINUTE);
        int base = (60 / step) * hour;
        int extra = (minute % step > 0) ? 1 : 0;
        minute = minute / step + extra;
        return base + (minute * step) / step;
    }
}
