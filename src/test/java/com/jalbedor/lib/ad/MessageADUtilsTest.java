/*
 * Tests the exit dialog that the back key opens on the main screen. backOnMain presses back, runs
 * pending main-thread work and returns the latest dialog. One test leaves through the positive
 * button and expects the launcher's home intent; the other stays through the negative button and
 * expects a fresh dialog on the next back.
 */
package com.jalbedor.lib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Back on the main screen: the exit dialog with its express ad, leave and stay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageADUtilsTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    private static AlertDialog backOnMain(Activity main) throws Exception {
        main.onBackPressed();
        StartProgram.idle();
        // The newest dialog Robolectric saw is the one back just opened. It is cast to the
        // androidx AlertDialog that the app shows.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsTheExitDialogWithItsAdAndLeaveGoesHome() throws Exception {
        Activity main = StartProgram.newUserToMain(false);

        AlertDialog exit = backOnMain(main);
        assertTrue(exit.isShowing());
        // The text "广告" inside the dialog shows that its ad was rendered.
        assertNotNull(StartProgram.findText(exit.getWindow().getDecorView(), "广告"));
        StartProgram.shot(exit.getWindow().getDecorView(), "exit-dialog-ad");

        // Clears activities started earlier, such as the main screen, so the next started intent
        // is the one the button sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartProgram.idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Leaving starts the home screen with ACTION_MAIN and CATEGORY_HOME.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void stayKeepsTheAppAndTheNextBackAsksAgain() throws Exception {
        Activity main = StartProgram.newUserToMain(false);

        AlertDialog exit = backOnMain(main);
        // The negative button closes the dialog and keeps the app open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartProgram.idle();
        assertFalse(exit.isShowing());

        AlertDialog again = backOnMain(main);
        // Staying did not finish the main screen.
        assertFalse(main.isFinishing());
        // A second back builds a new dialog instead of reshowing the closed one.
        assertNotSame(exit, again);
        assertTrue(again.isShowing());
    }
}
