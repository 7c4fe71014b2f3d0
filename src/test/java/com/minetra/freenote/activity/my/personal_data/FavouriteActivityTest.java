/*
 * Checks the favourites screen reached from the my tab. Only starred notes are listed, and an
 * empty view replaces the list when no note is starred. Locking a starred note before any lock-box
 * password exists goes through the password screen first, then removes the note from the list.
 * Each test writes its notes on the home tab with MyTab helpers, stars them with the row's favour
 * button, and opens the screen by class name.
 */
package com.minetra.freenote.activity.my.personal_data;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.view.passwordview.PasswordView;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My tab, favourites: the starred notes that are not locked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouriteActivityTest {

    /**
     * MyTab.open matches this class name against the component of each started intent.
     */
    static final String FAVOURITES = "com.minetra.freenote.activity.my.personal_data.FavouriteActivity";

    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
    }

    @Test
    public void twoStarredNotesAreListed() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.writeNote(main, "Shopping list");
        MyTab.writeNote(main, "Trip plan");
        MyTab.writeNote(main, "Not starred");
        // Starring happens on the home list, where writeNote leaves the main screen. Each row is
        // found by the title text it shows.
        MyTab.row(main, "Shopping list").findViewById(R.id.favour_btn).performClick();
        MyTab.row(main, "Trip plan").findViewById(R.id.favour_btn).performClick();

        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.fragment_my_collect).performClick();
        Activity favourites = MyTab.open(main, FAVOURITES);

        RecyclerView list = favourites.findViewById(R.id.favour_task_list);
        // The adapter count itself is 2, so the unstarred third note is not even in the list's
        // data, not merely hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(MyTab.shows(favourites, "Shopping list"));
        assertTrue(MyTab.shows(favourites, "Trip plan"));
        assertFalse(MyTab.shows(favourites, "Not starred"));
    }

    @Test
    public void withoutStarredNotesTheEmptyViewShows() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.writeNote(main, "Plain note");
        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.fragment_my_collect).performClick();
        Activity favourites = MyTab.open(main, FAVOURITES);

        // With no starred note the list is set to GONE, not left visible and empty.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.favour_empty_view).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.favour_task_list).getVisibility());
    }

    @Test
    public void lockingBeforeALockBoxPasswordLeadsToThePasswordScreenThenLocksTheNote() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.writeNote(main, "Diary");
        MyTab.row(main, "Diary").findViewById(R.id.favour_btn).performClick();
        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.fragment_my_collect).performClick();
        Activity favourites = MyTab.open(main, FAVOURITES);

        // No lock-box password is set yet, so the lock button shows a dialog instead of locking.
        // Its cancel_back button then starts the password screen, which is opened just below.
        MyTab.longPress(favourites, "Diary").findViewById(R.id.lock_btn).performClick();
        Dialog noLockBox = ShadowDialog.getLatestDialog();
        assertTrue(noLockBox.isShowing());
        noLockBox.findViewById(R.id.cancel_back).performClick();
        Activity password = MyTab.open(favourites, "com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity");
        PasswordView input = password.findViewById(R.id.lock_box_pwd_input);
        // The password is typed twice, as entry and confirmation, the same way setLockBoxPassword
        // does it.
        MyTab.type(input, "246810");
        MyTab.type(input, "246810");
        MyTab.back(password, favourites);
        // After the password screen returns, the dialog is no longer showing.
        assertFalse(noLockBox.isShowing());

        // The second attempt, now with a password set, locks the note. The store records the lock,
        // and because the only favourite is now locked, the screen falls back to its empty view.
        MyTab.longPress(favourites, "Diary").findViewById(R.id.lock_btn).performClick();
        StartProgram.idle();
        assertTrue(MyTab.stored("Diary").getIsLock());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.favour_empty_view).getVisibility());
    }
}
