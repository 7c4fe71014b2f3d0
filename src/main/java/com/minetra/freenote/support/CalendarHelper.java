/*
 * Writes reminder events into the system calendar provider through its content URIs and removes
 * them by title. insertEvent uses the first calendar the provider lists; if there is none, it
 * creates a local one with a sync-adapter insert and queries again. It then adds a ten-minute
 * event and a reminder row tied to that event's id. A null or failed step ends the method silently
 * and leaves any rows already inserted in place. deleteEventsByTitle scans every event and deletes
 * each one whose title equals the given one exactly.
 */
package com.minetra.freenote.support;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * The caller needs calendar read and write permissions, because otherwise the resolver calls
     * throw. reminderMinutes is the reminder offset before dtstart, so a 09:00 start with 15
     * alerts at 08:45.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void insertEvent(Context context, String title, String description,
                                   long startTime, int reminderMinutes) {
        if (context == null) {
            return;
        }

        // A negative id means the query gave no cursor or no rows.
        int calId = queryCalendarId(context);
        if (calId < 0) {
            // no calendar found: add one for the app, then look it up again
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues cnArgs = new ContentValues();
            cnArgs.put("name", "freenote");
            cnArgs.put("account_name", "");
            cnArgs.put("account_type", "com.android.freenote");
            cnArgs.put("calendar_displayName", "FREENOTE");
            cnArgs.put("visible", 1);
            cnArgs.put("calendar_color", Color.BLUE);
            cnArgs.put("calendar_access_level", 700);
            cnArgs.put("sync_events", 1);
            cnArgs.put("calendar_timezone", timeZone.getID());
            cnArgs.put("ownerAccount", "");
            cnArgs.put("canOrganizerRespond", 0);

            // The caller_is_syncadapter flag with a matching account name and type is needed,
            // because the provider accepts new calendars only from a sync adapter.
            Uri cnUri = Uri.parse("content://com.android.calendar/calendars");
            cnUri = cnUri.buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .appendQueryParameter("account_name", "")
                    .appendQueryParameter("account_type", "com.android.freenote")
                    .build();

            Uri result = context.getContentResolver().insert(cnUri, cnArgs);
            // A null result or a negative id means creation failed; otherwise the id is read again
            // through queryCalendarId, which returns the first listed calendar.
            long id = result == null ? -1 : ContentUris.parseId(result);
            if (id >= 0) {
                calId = queryCalendarId(context);
            } else {
                calId = -1;
            }
        }

        if (calId < 0) return;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTime);
        // start equals startTime; the Calendar round trip leaves the millisecond value unchanged.
        long start = c.getTime().getTime();
        // the event lasts ten minutes
        c.setTimeInMillis(startTime + 600 * 1000);
        long end = c.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("calendar_id", calId);
        event.put("dtstart", start);
        event.put("dtend", end);
        event.put("hasAlarm", 1);
        // This zone is fixed for every event, while a newly created calendar uses the device
        // default; dtstart and dtend are UTC milliseconds in both cases.
        event.put("eventTimezone", "Asia/Shanghai");
        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
        // Without the event URI there is no id to attach the reminder to.
        if (newEvent == null) return;

        ContentValues values = new ContentValues();
        values.put("event_id", ContentUris.parseId(newEvent));
        values.put("minutes", reminderMinutes);
        // Method 1 is the provider's alert reminder type.
        values.put("method", 1);
        Uri uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        if (uri == null) {
            return;
        }
    }

    /**
     * Returns the _id of the first row the provider lists, without filtering by account or
     * visibility, or -1 when the cursor is null or empty; the cursor is closed on every path.
     */
    private static int queryCalendarId(Context context) {
        Cursor calCursor =
                context.getContentResolver().
                        query(Uri.parse("content://com.android.calendar/calendars"),
                                null,
                                null,
                                null,
                                null);
        if (calCursor == null) return -1;
        try {
            if (calCursor.getCount() > 0) {
                calCursor.moveToFirst();
                return calCursor.getInt(calCursor.getColumnIndex("_id"));
            }
            return -1;
        } finally {
            calCursor.close();
        }
    }

    public static void deleteEventsByTitle(Context context, String title) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(
                "content://com.android.calendar/events"), null, null, null, null);
        if (eventCursor == null) return;
        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String t = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // A null or empty title matches no event, so nothing is deleted, and the
                    // comparison is case-sensitive.
                    if (!TextUtils.isEmpty(title) && title.equals(t)) {
                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            eventCursor.close();
        }
    }
}
