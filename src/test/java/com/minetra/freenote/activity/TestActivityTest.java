/*
 * Starts the notes server, brings a new user to the main screen and opens TestActivity over it
 * through TaskEditorsTest.start, then checks that two of the screen's view fields are filled and
 * that its window is on screen. The after step stops the server and resets AppState so the next
 * test begins with neither.
 */
package com.minetra.freenote.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.TaskEditorsTest;

import notes.server.NotesServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The view test screen starts as Android starts it, with its views bound and its storage set up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TestActivityTest {

    @After
    public void forget() throws Exception {
        // JUnit runs this after each test, also when the test fails, so the server started inside
        // the test is stopped and the shared app state is cleared before the next test starts.
        NotesServer.stop();
        AppState.reset();
    }

    @Test
    public void theTestScreenStartsWithItsViewsBound() throws Exception {
        NotesServer.start();
        Activity main = StartProgram.newUserToMain(false);
        TestActivity test = (TestActivity) TaskEditorsTest.start(main, new Intent(main, TestActivity.class));
        assertNotNull(test.test_record_function_box);
        assertNotNull(test.gild_img);
        assertTrue(test.getWindow().getDecorView().isShown());
    }
}
