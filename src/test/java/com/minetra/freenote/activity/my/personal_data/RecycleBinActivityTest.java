/*
 * Checks the recycle bin reached from the my tab. Two notes deleted from the home list appear
 * there; one is restored, and the other is deleted for good after a confirmation dialog. The test
 * then checks the bin's list, the index store, NoteManager and the home list, so both the screens
 * and the stored data are covered.
 */
package com.minetra.freenote.activity.my.personal_data;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.note.manager.NoteManager;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My tab, recycle bin: deleted notes are restored to their list or deleted for good. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecycleBinActivityTest {

    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
    }

    @Test
    public void oneDeletedNoteIsRestoredAndAnotherDeletedForGood() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.writeNote(main, "Old draft");
        MyTab.writeNote(main, "Junk");
        // The id is read before deleting. Once the note is deleted for good, stored("Junk")
        // returns null, but the id is still needed to query NoteManager.
        String junkId = MyTab.stored("Junk").getNoteId();
        MyTab.longPress(main, "Old draft").findViewById(R.id.del_btn).performClick();
        StartProgram.idle();
        MyTab.longPress(main, "Junk").findViewById(R.id.del_btn).performClick();
        StartProgram.idle();
        assertFalse(MyTab.shows(main, "Old draft"));

        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.fragment_my_recover).performClick();
        // Deleting from the home list moves notes to the bin rather than removing them, so the bin
        // lists both.
        Activity bin = MyTab.open(main, "com.minetra.freenote.activity.my.personal_data.RecycleBinActivity");
        RecyclerView list = bin.findViewById(R.id.recyclerbin_list);
        assertEquals(2, list.getAdapter().getItemCount());

        MyTab.longPress(bin, "Old draft").findViewById(R.id.rybin_restore_btn).performClick();
        StartProgram.idle();
        MyTab.longPress(bin, "Junk").findViewById(R.id.rybin_del_btn).performClick();
        StartProgram.idle();
        // Deleting for good asks for confirmation, and sure_exit confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_exit).performClick();
        StartProgram.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.recyclebin_empty_view).getVisibility());
        // The restored note keeps its index with the deleted flag cleared. The other note has no
        // index left, and NoteManager finds no note under its id.
        assertFalse(MyTab.stored("Old draft").getIsDel());
        assertNull(MyTab.stored("Junk"));
        assertTrue(NoteManager.getInstance().findNotes(junkId).isEmpty());

        // The bin is finished first; back then hands its result to main and restarts main, as
        // Android does when a screen closes.
        bin.finish();
        MyTab.back(bin, main);
        // The home tab is selected again so that shows checks the home list, which must reflect
        // the restore.
        MyTab.tab(main, R.id.rb_home);
        assertTrue(MyTab.shows(main, "Old draft"));
        assertFalse(MyTab.shows(main, "Junk"));
    }
}
