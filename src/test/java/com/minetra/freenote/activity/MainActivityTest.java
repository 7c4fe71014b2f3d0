/*
 * Exercises the main screen reached through a new-user start. The "my" and "home" bottom tabs show
 * and hide fragments that are found by tag. The welfare button is visible when the notes server's
 * store has the welfare switch "open" for this package, and clicking it starts the store's
 * WebviewActivity. Back behaves differently online and offline. After each test AppState.reset
 * runs first, and then the notes server is stopped.
 */
package com.minetra.freenote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import notes.server.NotesServer;

/** The main screen: its tabs, the welfare button, and leaving it with back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
        NotesServer.stop();
    }

    @Test
    public void theBottomTabsSwitchBetweenHomeAndMy() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.newUserToMain(false);

        main.findViewById(R.id.rb_my).performClick();
        StartProgram.idle();
        // Switching tabs hides the other fragment instead of removing it, so both can still be
        // found by tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("my").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());

        main.findViewById(R.id.rb_home).performClick();
        StartProgram.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
    }

    @Test
    public void theWelfareButtonShowsWhenTheServerOpensItAndOpensTheStore() throws Exception {
        // The switch is set before newUserToMain, because the button's visibility is checked right
        // after the start.
        NotesServer.start().store().setWelfareSwitch(RuntimeEnvironment.getApplication().getPackageName(), "open");
        Activity main = StartProgram.newUserToMain(false);
        View welfare = main.findViewById(R.id.welfare_btn_main);
        assertEquals(View.VISIBLE, welfare.getVisibility());

        welfare.performClick();

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.sylavex.cooperativestorelib.main.WebviewActivity", store.getComponent().getClassName());
    }

    @Test
    public void onlineBackOpensTheExitDialogAndTheNextBackLeaves() throws Exception {
        Activity main = StartProgram.newUserToMain(false);

        // Online, the first back press opens an exit dialog and leaves the activity running.
        main.onBackPressed();
        StartProgram.idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());

        // The dialog gets the back press first and the main screen second. Only after that second
        // press is the activity finishing.
        exit.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineBackSaysPressAgainAndTheSecondPressLeaves() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // With no active network, the first back press only shows the toast, and a second press
        // finishes the activity.
        shadowOf(StartProgram.connectivity()).setActiveNetworkInfo(null);

        main.onBackPressed();
        assertEquals("再次点击，将退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
