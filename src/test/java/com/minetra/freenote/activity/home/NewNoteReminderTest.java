/*
 * Robolectric tests that drive a to-do note's reminder through the real screens, using
 * ReminderSteps for each user step. The checks read the in-memory calendar tables that
 * ReminderSteps.calendarReady installs, so that call comes first in each test. The first test
 * creates a reminder and then moves it; the second confirms an untouched picker.
 */
package com.minetra.freenote.activity.home;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.TextView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.ReminderSteps.CalendarRows;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewNoteReminderTest {

    @After
    public void forget() throws Exception {
        // Runs first so that open screens and their worker threads have ended before
        // AppState.reset runs.
        ReminderSteps.closeAll();
        AppState.reset();
    }

    /** A to-do note gets a reminder two days ahead; moving it a day later replaces the calendar event. */
    @Test
    public void reminderIsACalendarEventAndMovingItReplacesIt() throws Exception {
        // Clears the calendar tables, so the row counts below start from zero.
        ReminderSteps.calendarReady();
        Activity main = StartProgram.newUserToMain(false);
        Calendar twoDays = ReminderSteps.daysAhead(2);
        ReminderSteps.todoWithReminder(main, "买牛奶", twoDays);

        List<ContentValues> events = CalendarRows.events();
        assertEquals(1, events.size());
        assertEquals("买牛奶", events.get(0).getAsString("title"));
        // daysAhead sets the time to exactly 10:00:00.000, so the stored start must match to the
        // millisecond.
        assertEquals(twoDays.getTimeInMillis(), (long) events.get(0).getAsLong("dtstart"));
        assertEquals(1, CalendarRows.TABLES.get("calendars").size());
        assertEquals(1, CalendarRows.TABLES.get("reminders").size());

        // the to-do list shows it; a tap opens it, the reminder moves a day later and is saved
        Activity editor = ReminderSteps.openFromTodoList(main, "买牛奶");
        Calendar threeDays = ReminderSteps.daysAhead(3);
        ReminderSteps.remind(editor, threeDays);
        assertEquals(ReminderSteps.text(threeDays), ((TextView) editor.findViewById(R.id.date_text)).getText().toString());
        // A request code of -1 makes back skip onActivityResult, because the editor was opened by
        // tapping a card and not for a result.
        ReminderSteps.save(editor, null, main, -1);

        events = CalendarRows.events();
        // Still one row, now with the new start: the old event was deleted by its ID, not kept
        // beside the new one.
        assertEquals(1, events.size());
        assertEquals(threeDays.getTimeInMillis(), (long) events.get(0).getAsLong("dtstart"));
    }

    /** Confirming the wheels as they open (this minute, already begun) is refused: no event. */
    @Test
    public void pastTimeIsRefused() throws Exception {
        ReminderSteps.calendarReady();
        Activity main = StartProgram.newUserToMain(false);
        Activity editor = ReminderSteps.newTodo(main);
        // With null the wheels are not turned, so they stay on the current minute, which has
        // already begun.
        ReminderSteps.remind(editor, null);
        assertEquals("提醒时间已过时", ShadowToast.getTextOfLatestToast());
        assertTrue(CalendarRows.events().isEmpty());
        assertTrue(((TextView) editor.findViewById(R.id.date_text)).getText().toString().isEmpty());
    }
}
