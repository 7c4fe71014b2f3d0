/*
 * Drives the search screen in Robolectric while a NotesServer runs, started before and stopped
 * after each test. Notes are written through the main screen or stored by NoteWriter, the search
 * activity is opened from the home toolbar, and text typed into its edit text filters the result
 * list. The static helpers openSearch, type, submit and results are package-visible and are also
 * used by SearchHistoryTest, so a change to them changes both tests. Teardown idles first, then
 * stops the server, resets AppState and refreshes NoteWriter's state.
 */
package com.minetra.freenote.activity.home;

import static com.minetra.freenote.StartProgram.findText;
import static com.minetra.freenote.StartProgram.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Before;
import notes.server.NotesServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The search screen, opened from the home toolbar's search item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @Before
    public void server() throws Exception {
        NotesServer.start();
    }

    @After
    public void forget() throws Exception {
        idle(); // the test's background work (database, server calls) ends within it
        NotesServer.stop();
        AppState.reset();
        NoteWriter.freshUtilcode();
    }

    /**
     * A word of one note's text finds only that note; a label finds the notes that carry it; a note
     * deleted from its result card is not found again.
     */
    @Test
    public void searchByWordAndByLabel() throws Exception {
        // Two notes are written through the main screen and two are stored directly with the same
        // last argument, which the label query below matches.
        Activity main = NoteWriter.newUserToMain();
        NoteWriter.write(main, "周末", "去公园散步");
        NoteWriter.write(main, "周报", "写完本周总结");
        NoteWriter.store("随记", "海边", "看日出", "旅行");
        NoteWriter.store("工作", "出差", "订机票", "旅行");

        SearchActivity search = openSearch(main);
        type(search, "散步");
        assertEquals(1, results(search).getAdapter().getItemCount());
        assertNotNull(findText(results(search), "周末"));
        StartProgram.shot(search, "search");

        // The query equals the last argument given to both stored notes, so exactly those two
        // match and neither written note does.
        type(search, "旅行");
        assertEquals(2, results(search).getAdapter().getItemCount());
        assertNotNull(findText(results(search), "海边"));
        assertNotNull(findText(results(search), "出差"));

        // a note deleted from its result card is not found again
        type(search, "散步");
        // The long press on the first card must be idled before the delete button is clicked, so
        // the card's long-press handling has run first.
        results(search).getChildAt(0).findViewById(R.id.task_card).performLongClick();
        idle();
        results(search).getChildAt(0).findViewById(R.id.del_btn).performClick();
        idle();
        // The query is emptied and typed again so the list shown comes from a search made after
        // the deletion.
        type(search, "");
        type(search, "散步");
        assertEquals(0, results(search).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.mRlTodoNoSearch).getVisibility());
    }

    /**
     * Robolectric records an activity started by the toolbar item without launching it, so the
     * recorded intent is taken from the application's shadow and opened by hand.
     */
    static SearchActivity openSearch(Activity main) throws Exception {
        main.findViewById(R.id.menu_search).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (SearchActivity) StartProgram.open(next);
    }

    /**
     * Only sets the text; the idle lets the search that the text change starts finish before
     * results are read.
     */
    static void type(SearchActivity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_edit_text)).setText(text);
        idle();
    }

    /** Typed, then the keyboard's search key. */
    static void submit(SearchActivity search, String text) throws Exception {
        // Unlike type, this fires the editor's search action after the text is set, which is the
        // path that turns a query into a history tag.
        type(search, text);
        ((EditText) search.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static RecyclerView results(SearchActivity search) {
        return search.findViewById(R.id.search_content_list);
    }
}
