/*
 * Robolectric tests for the launch screen. A first run agrees to privacy and passes the guide to
 * reach main, which leaves "is_do_privacy" true and "load_guide_page" false. Refusing privacy
 * finishes the splash without starting anything. A later launch goes straight to main, and a
 * "backToForeground" start finishes the splash while main stays open.
 */
package com.minetra.freenote.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.MainActivity;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launch screen: first run (privacy dialog, guide), later runs and the return from the background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void firstRunAgreesToPrivacyAndTheGuideOpensTheMainScreen() throws Exception {
        Activity main = StartProgram.newUserToMain(false);

        assertTrue(main instanceof MainActivity);
        // The guide flag defaults to true here, so false proves the guide was recorded as seen.
        assertTrue(SPStaticUtils.getBoolean("is_do_privacy"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("freenote_config", Context.MODE_PRIVATE)
                .getBoolean("load_guide_page", true));
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        Activity splash = StartProgram.launch();
        // The first launch shows the privacy dialog, fetched as the latest dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();

        privacy.findViewById(R.id.privacy_refuse).performClick();
        StartProgram.idle();

        assertTrue(splash.isFinishing());
        assertFalse(SPStaticUtils.getBoolean("is_do_privacy"));
        // A null next activity means refusing started no other screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLaterStartGoesStraightToTheMainScreen() throws Exception {
        // The first run is completed and closed, so the next launch counts as a later start.
        StartProgram.newUserToMain(false).finish();
        StartProgram.idle();

        Activity splash = StartProgram.launch();

        assertTrue(StartProgram.followTo(splash, StartProgram.MAIN) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backFromTheBackgroundTheSplashDoesNotStayOnTop() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        // The "backToForeground" extra, started in a new task, is the return-from-background case.
        Intent back = new Intent(main, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("backToForeground", true);

        Activity splash = StartProgram.open(back);

        assertTrue(splash.isFinishing());
        assertFalse(main.isFinishing());
    }
}
