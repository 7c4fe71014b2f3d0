/*
 * Checks the search history across a simulated restart. A new user writes one note, submits an
 * empty query and two real ones, and leaves both search and main before the app is launched again.
 * The history bar must then list the two real queries in submission order, a tapped tag must
 * refill the field and find the note, and after the clear button the bar must be empty on the next
 * opening. It reuses SearchActivityTest's helpers and has the same server setup and teardown.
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

/** The search history, in a process of its own: what a search test before it kept would mix in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchHistoryTest {

    @Before
    public void server() throws Exception {
        NotesServer.start();
    }

    @After
    public void forget() throws Exception {
        idle();
        NotesServer.stop();
        AppState.reset();
    }

    /** Submitted queries stay as history tags across a restart; a tag searches again; clear empties it. */
    @Test
    public void historyKeepsSubmittedQueriesAcrossARestart() throws Exception {
        Activity main = NoteWriter.newUserToMain();
        NoteWriter.write(main, "周末", "去公园散步");
        SearchActivity search = SearchActivityTest.openSearch(main);
        // The empty submission is refused with a toast and adds no tag, which is why exactly two
        // tags are expected after the restart.
        SearchActivityTest.submit(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        SearchActivityTest.submit(search, "散步");
        SearchActivityTest.submit(search, "旅行");
        search.findViewById(R.id.tv_cancle).performClick();
        idle();
        // Main is finished before the new launch, so the history shown next must come from what
        // was stored rather than from a screen still open.
        main.finish();
        idle();

        main = StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);
        search = SearchActivityTest.openSearch(main);
        ViewGroup tags = search.findViewById(R.id.search_label_bar);
        // Two tags, in the order submitted: the first child is the first query.
        assertEquals(2, tags.getChildCount());
        assertNotNull(findText(tags.getChildAt(0), "散步"));
        assertNotNull(findText(tags.getChildAt(1), "旅行"));
        tags.getChildAt(0).performClick();
        idle();
        assertEquals("散步", ((EditText) search.findViewById(R.id.search_edit_text)).getText().toString());
        // Polls at most ten idle passes and stops as soon as the note appears; if it never does,
        // the assertion below fails.
        for (int i = 0; i < 10 && findText(SearchActivityTest.results(search), "周末") == null; i++) idle(); // the search runs in the background
        assertNotNull(findText(SearchActivityTest.results(search), "周末"));

        // After clearing, the query is emptied and search left, then reopened from the same main
        // so the bar is rebuilt from what is stored.
        search.findViewById(R.id.clear_btn).performClick();
        SearchActivityTest.type(search, "");
        search.findViewById(R.id.tv_cancle).performClick();
        idle();
        search = SearchActivityTest.openSearch(main);
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.search_label_bar)).getChildCount());
        assertNull(findText(search.findViewById(R.id.search_label_bar), "散步"));
    }

}
