/*
 * Robolectric test for the actions on a home-tab note card. It writes two notes in different
 * columns, favourites one and marks the other done. Each flag is checked both on the note index
 * and on the note body. Deleting the favourite empties its column, leaves only the other note
 * under "全部", and keeps the body with isDel set and its content unchanged. startAnew runs before
 * each test and closeAll with AppState.reset after it.
 */
package com.minetra.freenote.adapter;

import static com.minetra.freenote.activity.home.NewNoteActivityTest.back;
import static com.minetra.freenote.activity.home.NewNoteActivityTest.closeAll;
import static com.minetra.freenote.activity.home.NewNoteActivityTest.openNewNote;
import static com.minetra.freenote.activity.home.NewNoteActivityTest.showColumn;
import static com.minetra.freenote.activity.home.NewNoteActivityTest.startAnew;
import static com.minetra.freenote.activity.home.NewNoteActivityTest.titleShownIn;
import static com.minetra.freenote.activity.home.NewNoteActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.NewNoteActivity;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's note lists: favourite, done and delete from a note's card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskListAdapterTest {

    @Before
    public void newProcess() {
        startAnew();
    }

    @After
    public void forget() throws Exception {
        closeAll();
        AppState.reset();
    }

    @Test
    public void aNoteIsFavouritedMarkedDoneAndDeletedFromTheListAndItsBodyIsKept() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        NewNoteActivity editor = openNewNote(main);
        write(editor, "读书", "第一章\n第二章");
        back(editor, main);
        RecyclerView notes = showColumn(main, "随记");
        // The first card in the "随记" column is the only note written so far.
        row(notes).findViewById(R.id.favour_btn).performClick();
        StartProgram.idle();
        // The index and the note body are checked on their own, since each carries its own
        // favourite flag.
        NoteIndex read = NoteIndexManager.getInstance().getIndexesByCategory("随记").get(0);
        assertTrue(read.getIsFavourite());
        assertTrue(NoteManager.getInstance().findNotes(read.getNoteId()).get(0).isFavourite);

        // A note written while the "待办" column is shown lands in that category, as the index
        // lookup below confirms.
        showColumn(main, "待办");
        editor = openNewNote(main);
        write(editor, "交报告", "周五前\n交给经理");
        back(editor, main);
        row(showColumn(main, "待办")).findViewById(R.id.done_btn).performClick();
        StartProgram.idle();
        NoteIndex report = NoteIndexManager.getInstance().getIndexesByCategory("待办").get(0);
        assertTrue(report.getIsDone());
        assertTrue(NoteManager.getInstance().findNotes(report.getNoteId()).get(0).isDone);

        notes = showColumn(main, "随记");
        // The long-click comes before the delete tap on the same card.
        row(notes).performLongClick();
        row(notes).findViewById(R.id.del_btn).performClick();
        StartProgram.idle();
        assertEquals(0, showColumn(main, "随记").getAdapter().getItemCount());
        assertEquals("交报告", onlyTitleIn(showColumn(main, "全部")));
        NoteBean body = NoteManager.getInstance().findNotes(read.getNoteId()).get(0);
        // Delete marks the body with isDel and keeps it; the index is marked deleted too and its
        // favourite flag is cleared.
        assertTrue(body.isDel);
        NoteIndex deleted = NoteIndexManager.getInstance().getIndexesByCategory("随记").get(0);
        assertTrue(deleted.getIsDel());
        assertFalse(deleted.getIsFavourite());
        assertEquals("第一章\n第二章", body.content);
    }

    /**
     * Only the first child is taken; every list here shows a single note when this is used.
     */
    static View row(RecyclerView list) {
        return list.getChildAt(0);
    }

    /**
     * Fails unless the list holds exactly one item, then returns that item's title.
     */
    static String onlyTitleIn(RecyclerView list) {
        assertEquals(1, list.getAdapter().getItemCount());
        return titleShownIn(list);
    }
}
