/*
 * Checks the to-do tab's reminder badge. A to-do with a reminder two days ahead must show a count
 * of "1", and clicking the card's done button must hide the badge and leave no calendar event.
 * badge() finds the QBadgeView among the siblings of remind_badge_carrier and reads its badgeText
 * field through reflection.
 */
package com.minetra.freenote.fragment.home;

import android.app.Activity;
import android.view.View;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.ReminderSteps;
import com.minetra.freenote.activity.home.ReminderSteps.CalendarRows;
import com.minetra.freenote.view.badgeview.QBadgeView;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TodoTaskFragmentTest {

    @After
    public void forget() throws Exception {
        // The reminder steps are closed before AppState.reset, following the same order as the
        // other reminder tests.
        ReminderSteps.closeAll();
        AppState.reset();
    }

    /**
     * Returns the text of the last QBadgeView found among the carrier's siblings. badgeText is
     * read through getDeclaredField and setAccessible.
     */
    static String badge(Activity main) throws Exception {
        View carrier = main.findViewById(R.id.remind_badge_carrier);
        QBadgeView badge = null;
        View parent = (View) carrier.getParent();
        for (int i = 0; i < ((android.view.ViewGroup) parent).getChildCount(); i++) {
            if (((android.view.ViewGroup) parent).getChildAt(i) instanceof QBadgeView) {
                badge = (QBadgeView) ((android.view.ViewGroup) parent).getChildAt(i);
            }
        }
        Field text = QBadgeView.class.getDeclaredField("badgeText");
        text.setAccessible(true);
        // A badge that is not VISIBLE counts as no badge, so after the to-do is done the test
        // expects null rather than "0".
        return badge.getVisibility() == View.VISIBLE ? (String) text.get(badge) : null;
    }

    /** The to-do badge counts the pending reminder; ticking the to-do done takes it off and recounts. */
    @Test
    public void badgeCountsPendingReminders() throws Exception {
        // The calendar is prepared before the app starts, and the to-do's reminder is then written
        // into it.
        ReminderSteps.calendarReady();
        Activity main = StartProgram.newUserToMain(false);
        ReminderSteps.todoWithReminder(main, "交房租", ReminderSteps.daysAhead(2));
        assertEquals("1", badge(main));

        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.todo_task_list);
        // Only one to-do exists, so the first child of the list is its card. findText confirms
        // this before done is clicked.
        View card = list.getChildAt(0);
        assertTrue(StartProgram.findText(card, "交房租") != null);
        card.findViewById(R.id.done_btn).performClick();
        StartProgram.idle();
        assertNull(badge(main));
        // Ticking the to-do done must also remove its reminder's event from the calendar rows, not
        // only the badge.
        assertTrue(CalendarRows.events().isEmpty());
    }
}
