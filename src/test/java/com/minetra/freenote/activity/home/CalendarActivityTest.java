/*
 * Drives the calendar screen from a new user's main screen. A to-do with a reminder is written,
 * the calendar is opened over the main screen, and the tests read which days the CalendarView
 * marks and which notes its list shows. Each test calls ReminderSteps.calendarReady before the
 * main screen starts. The helper marked reaches the view's hasScheme by reflection, and the after
 * step closes what ReminderSteps opened and resets AppState.
 */
package com.minetra.freenote.activity.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.view.calendarview.CalendarView;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarActivityTest {

    @After
    public void forget() throws Exception {
        ReminderSteps.closeAll();
        AppState.reset();
    }

    /**
     * Calendar.MONTH counts from 0 while hasScheme is given a month counted from 1, so one is
     * added: for a day in March, MONTH is 2 and hasScheme gets 3. setAccessible lets the call go
     * through even if the method is private. A renamed method throws NoSuchMethodException and
     * fails the test.
     */
    static boolean marked(CalendarView view, Calendar day) throws Exception {
        Method has = CalendarView.class.getDeclaredMethod("hasScheme", int.class, int.class, int.class);
        has.setAccessible(true);
        return (Boolean) has.invoke(view, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /** The home tab's calendar entry: the day the to-do was written is marked and lists it with its reminder. */
    @Test
    public void calendarMarksTheDayAndListsTheNote() throws Exception {
        ReminderSteps.calendarReady();
        Activity main = StartProgram.newUserToMain(false);
        // The reminder is set two days ahead, but the assertions below expect the mark on today,
        // the day the note was written.
        ReminderSteps.todoWithReminder(main, "看牙医", ReminderSteps.daysAhead(2));

        main.findViewById(R.id.calendar_container).performClick();
        Activity calendar = ReminderSteps.over(main, CalendarActivity.class);
        StartProgram.idle();
        StartProgram.shot(calendar, "calendar");

        CalendarView view = calendar.findViewById(R.id.calendarView);
        Calendar today = Calendar.getInstance();
        assertTrue(marked(view, today));
        Calendar tomorrow = ReminderSteps.daysAhead(1);
        // Tomorrow is neither the writing day nor the reminder day, so it must stay unmarked.
        assertFalse(marked(view, tomorrow));
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        // Only one note exists, so the day's list must hold exactly one row, and the first child
        // view is that row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertNotNull(StartProgram.findText(row, "看牙医"));
        // The row shows the reminder's time next to the title.
        assertNotNull(StartProgram.findText(row, "10:00"));

        // the left arrow goes to the month before
        calendar.findViewById(R.id.left_btn).performClick();
        StartProgram.idle();
        // Calendar.add with -1 months carries into the year, so from January the expected label
        // names December of the year before. The day is always 1.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        assertEquals(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月1日",
                ((android.widget.TextView) calendar.findViewById(R.id.date_label)).getText().toString());
    }

    /**
     * A to-do written from the calendar for the day two days ahead, with its reminder that day: that day is
     * marked and lists it (the calendar places a note on the day it is written for).
     */
    @Test
    public void calendarDayTakesTheNoteWrittenForIt() throws Exception {
        ReminderSteps.calendarReady();
        Activity main = StartProgram.newUserToMain(false);
        main.findViewById(R.id.calendar_container).performClick();
        CalendarActivity calendar = (CalendarActivity) ReminderSteps.over(main, CalendarActivity.class);
        StartProgram.idle();
        Calendar day = ReminderSteps.daysAhead(2);
        // onDayClicked is invoked directly, with a month counted from 1 as in marked, to select
        // the day two days ahead as a tap on it would.
        Method tap = CalendarView.class.getDeclaredMethod("onDayClicked", int.class, int.class, int.class);
        tap.setAccessible(true);
        tap.invoke(calendar.calendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        StartProgram.idle();

        // The add item is fired through the bar's menu by its id rather than by clicking a view.
        calendar.cl_freenote_bar.getMenu().performIdentifierAction(R.id.cl_add, 0);
        NewNoteActivity editor = (NewNoteActivity) ReminderSteps.over(calendar, NewNoteActivity.class);
        NewNoteActivityTest.pickColumn(editor, "待办");
        ReminderSteps.remind(editor, day);
        ReminderSteps.save(editor, "复诊", calendar, -1);

        // Saving must have added exactly one calendar event, and the day written for must then be
        // marked and list the note.
        assertEquals(1, ReminderSteps.CalendarRows.events().size());
        assertTrue(marked(calendar.calendarView, day));
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(StartProgram.findText(list.getChildAt(0), "复诊"));
    }
}
