/*
 * Robolectric tests for the settings screen. One switches to night mode, then simulates a new
 * process by clearing statics and rerunning Application.onCreate, and checks that the mode is
 * restored. The other signs in against the local NotesServer and sets a gesture lock, which is
 * written to the user's detail. It then logs out, which opens login and clears both the session
 * and the lock flag. signIn is shared with GestureLockActivityTest.
 */
package com.minetra.freenote.activity.my.settings;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.EncryptUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.DensityUtils;
import com.sf.jiduoduo.R;

import notes.server.NotesServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings: night mode survives a restart; a signed-in user's locks take effect, and logout clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    /**
     * Night mode lives in static fields, DensityUtils.isNightMode and the AppCompatDelegate
     * default, so they are reset here as well, or night mode would carry into later tests.
     */
    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
        DensityUtils.isNightMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void nightModeSurvivesARestart() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.tab(main, R.id.rb_my);
        main.findViewById(R.id.sun_moon_icon_btn).performClick();
        Activity settings = MyTab.open(main, GestureLockActivityTest.SETTINGS);
        // The day-mode control switches to night, which shows as MODE_NIGHT_YES.
        settings.findViewById(R.id.day_mode).performClick();
        StartProgram.idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The process ends; a new one starts the application and opens the app from its icon.
        MyTab.closeAll();
        AppState.reset();
        DensityUtils.isNightMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        main = StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);

        assertTrue(DensityUtils.isNightMode);
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void forASignedInUserTheLocksTakeEffectAndLogoutClearsThem() throws Exception {
        NotesServer.start();
        try {
            Activity main = newUserToMain(false);
            signIn(main, "13912345678");

            Activity lock = GestureLockActivityTest.gestureSwitch(main);
            MyTab.draw(lock.findViewById(R.id.glv), 1, 4, 7, 8);
            MyTab.draw(lock.findViewById(R.id.glv), 1, 4, 7, 8);
            assertTrue(lock.isFinishing());
            // For a signed-in user the pattern 1,4,7,8 is kept on the session's user detail as the
            // MD5 of "1478".
            assertEquals(EncryptUtils.encryptMD5ToString("1478"), UserSession.getInstance().getUser().getDetail().getUnlockPwd());
            assertTrue(GestureLockActivityTest.appData(main).getBoolean(Const.GESTURE_LOCK_ON_OFF, false));
            Activity settings = MyTab.controllerActivity(GestureLockActivityTest.SETTINGS);
            MyTab.back(lock, settings);

            TextView logout = settings.findViewById(R.id.login_out_btn);
            assertEquals("退出登录", logout.getText().toString());
            logout.performClick();
            Activity login = MyTab.next("com.minetra.freenote.activity.login.LoginActivity");
            // Login is opened with comefrom "setting". Logout also turns the gesture-lock flag
            // off.
            assertEquals("setting", login.getIntent().getStringExtra("comefrom"));
            assertFalse(UserSession.getInstance().isLoggedIn());
            assertFalse(GestureLockActivityTest.appData(main).getBoolean(Const.GESTURE_LOCK_ON_OFF, false));
        } finally {
            NotesServer.stop();
        }
    }

    /** My tab, the account row: phone number, the SMS code the server sent, the agreement ticked, login. */
    static void signIn(Activity main, String phone) throws Exception {
        MyTab.tab(main, R.id.rb_my);
        MyTab.forgetStarted();
        // The header icon opens login for a signed-out user.
        main.findViewById(R.id.header_icon).performClick();
        Activity login = MyTab.open(main, "com.minetra.freenote.activity.login.LoginActivity");
        ((EditText) login.findViewById(R.id.input_phone_num)).setText(phone);
        login.findViewById(R.id.get_vcode).performClick();
        // Idling lets the SMS code request reach the server, so its store holds the code read on
        // the next line.
        StartProgram.idle();
        ((EditText) login.findViewById(R.id.input_vcode_num)).setText(NotesServer.running().store().verifyCode(phone));
        ((CheckBox) login.findViewById(R.id.activity_login_checkbox)).setChecked(true);
        login.findViewById(com.jalbedor.lib.R.id.login_btn).performClick();
        StartProgram.idle();
        // Login closes itself on success; the user is left signed in.
        assertTrue(login.isFinishing());
        MyTab.back(login, main);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }
}
