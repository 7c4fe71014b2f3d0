/*
 * Drives the feedback screen, reached from the my tab, against a local notes server. A submit with
 * no content is refused with a toast and sends nothing to the server. A submit with content sends
 * one feedback record, finishes the screen and sets RESULT_OK. The test starts the server itself,
 * and cleanup stops it before closing every screen and resetting app state.
 */
package com.minetra.freenote.activity.my.about;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.sf.jiduoduo.R;

import notes.server.NotesServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My tab, feedback: posted to the notes server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuggestionActivityTest {

    @After
    public void forget() throws Exception {
        // Cleanup runs after the test whether it passed or failed, so the server, the open screens
        // and the app state never carry over to the next test.
        NotesServer.stop();
        MyTab.closeAll();
        AppState.reset();
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        NotesServer.start();
        Activity main = newUserToMain(false);
        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.suggestion).performClick();
        Activity screen = MyTab.open(main, "com.minetra.freenote.activity.my.about.SuggestionActivity");

        // The empty submit comes first. The server's feedback list is still empty afterwards, so
        // the refusal happens before any request is sent.
        screen.findViewById(R.id.suggestion_submit).performClick();
        StartProgram.idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(NotesServer.running().store().feedback().isEmpty());

        ((EditText) screen.findViewById(R.id.suggestion_content)).setText("Please add a dark theme for widgets");
        ((EditText) screen.findViewById(R.id.suggestion_contact)).setText("13800000000");
        screen.findViewById(R.id.suggestion_submit).performClick();
        StartProgram.idle();

        // There is exactly one record because the refused submit above added none.
        List<JsonObject> received = NotesServer.running().store().feedback();
        assertEquals(1, received.size());
        assertTrue(received.get(0).toString().contains("Please add a dark theme for widgets"));
        // A successful submit both finishes the screen and sets RESULT_OK. A caller that opened it
        // for a result, as the task centre does, receives that code.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
