/*
 * Robolectric tests for the gesture lock, driven through the real screens from the my tab. The
 * first test sets a pattern, is asked for it when the app comes back from the background, then
 * turns the lock off by drawing it again. The second test signs in against the local NotesServer,
 * forgets the pattern, verifies by SMS code and sets a new one. The gesture screen's mode is read
 * from the "gestrue_lock_type" extra: "0" while setting, "1" while unlocking and "2" while turning
 * off. Both tests reach the screen through gestureSwitch and read the stored state through
 * appData.
 */
package com.minetra.freenote.activity.my.settings;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.activity.my.settings.lock.GestureLockView;
import com.minetra.freenote.other.Const;
import com.sf.jiduoduo.R;

import notes.server.NotesServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Settings, gesture lock: set, asked for on the way back from the background, turned off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureLockActivityTest {

    /**
     * Screens are named by class-name strings and passed to MyTab to pick out the activity that
     * was started.
     */
    static final String SETTINGS = "com.minetra.freenote.activity.my.settings.SettingActivity";
    static final String GESTURE = "com.minetra.freenote.activity.my.settings.GestureLockActivity";

    /**
     * Runs after each test, so that no open screen or stored lock carries into the next test.
     */
    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
    }

    @Test
    public void aPatternIsSetAskedForAfterTheBackgroundAndTurnedOff() throws Exception {
        Activity main = newUserToMain(false);
        Activity lock = gestureSwitch(main);
        assertEquals("0", lock.getIntent().getStringExtra("gestrue_lock_type"));
        GestureLockView grid = lock.findViewById(R.id.glv);
        // Grid points are numbered, and a pattern is stored as its digits joined in drawing order.
        // Three points are refused with a toast.
        MyTab.draw(grid, 1, 2, 3);
        assertEquals("图案连接点要至少4个", ShadowToast.getTextOfLatestToast());
        // A valid first drawing only asks for the pattern again; nothing is saved yet.
        MyTab.draw(grid, 1, 2, 3, 6, 9);
        assertEquals("请再次绘制图案", ShadowToast.getTextOfLatestToast());
        // The screenshot catches the screen between the first drawing and the confirming one.
        StartProgram.shot(lock, "gesture-lock");
        // Once the same five points are drawn a second time, the screen closes and the lock is
        // saved.
        MyTab.draw(grid, 1, 2, 3, 6, 9);
        assertTrue(lock.isFinishing());
        assertTrue(appData(main).getBoolean(Const.GESTURE_LOCK_ON_OFF, false));
        // Drawing 1,2,3,6,9 is stored as the MD5 of "12369", not as plain digits.
        assertEquals(EncryptUtils.encryptMD5ToString("12369"), appData(main).getString(Const.GESTURE_LOCK_PASSWORD, ""));
        // The settings screen is walked back to and closed, so main is the resumed screen before
        // it goes to the background.
        Activity settings = MyTab.controllerActivity(SETTINGS);
        MyTab.back(lock, settings);
        settings.finish();
        MyTab.back(settings, main);

        // Going to the background and coming back is what opens the gesture screen in unlock mode.
        MyTab.toBackground(main);
        MyTab.toForeground(main);
        Activity unlock = MyTab.next(GESTURE);
        assertEquals("1", unlock.getIntent().getStringExtra("gestrue_lock_type"));
        grid = unlock.findViewById(R.id.glv);
        MyTab.draw(grid, 7, 8, 9, 6);
        // A wrong pattern only changes the title text and leaves the unlock screen open.
        assertEquals("密码错误，请重新绘制", ((TextView) unlock.findViewById(com.jalbedor.lib.R.id.tv_title)).getText().toString());
        assertFalse(unlock.isFinishing());
        MyTab.draw(grid, 1, 2, 3, 6, 9);
        assertTrue(unlock.isFinishing());
        MyTab.back(unlock, main);

        Activity off = gestureSwitch(main);
        assertEquals("2", off.getIntent().getStringExtra("gestrue_lock_type"));
        // Drawing the stored pattern on the mode-"2" screen turns the lock off.
        MyTab.draw(off.findViewById(R.id.glv), 1, 2, 3, 6, 9);
        assertTrue(off.isFinishing());
        assertFalse(appData(main).getBoolean(Const.GESTURE_LOCK_ON_OFF, false));
    }

    @Test
    public void aSignedInUserWhoForgotThePatternVerifiesByPhoneAndSetsANewOne() throws Exception {
        NotesServer.start();
        try {
            Activity main = newUserToMain(false);
            SettingActivityTest.signIn(main, "13912345678");
            // Four points, 1,2,3,6, is the smallest pattern accepted.
            Activity lock = gestureSwitch(main);
            MyTab.draw(lock.findViewById(R.id.glv), 1, 2, 3, 6);
            MyTab.draw(lock.findViewById(R.id.glv), 1, 2, 3, 6);
            Activity settings = MyTab.controllerActivity(SETTINGS);
            MyTab.back(lock, settings);

            // Tapping the switch again while the lock is on opens the gesture screen for turning
            // it off.
            settings.findViewById(R.id.switch_btn).performClick();
            Activity off = MyTab.open(settings, GESTURE);
            off.findViewById(R.id.forget_pwd_lock).performClick();
            Activity forgot = MyTab.open(off, "com.minetra.freenote.activity.my.settings.pwd.ForgetPwdActivity");
            EditText phone = forgot.findViewById(R.id.forget_input_phone);
            EditText code = forgot.findViewById(R.id.forget_input_vcode);
            // A seven-digit number is refused before any code is checked.
            phone.setText("1391234");
            forgot.findViewById(R.id.forget_confirm_btn).performClick();
            assertEquals("无效手机号", ShadowToast.getTextOfLatestToast());
            phone.setText("13912345678");
            forgot.findViewById(R.id.forget_vcode_timer).performClick();
            // Idling lets the code request reach the server, which records the code it sent.
            StartProgram.idle();
            // The code "123" is wrong, so the forgot screen stays open.
            code.setText("123");
            forgot.findViewById(R.id.forget_confirm_btn).performClick();
            assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
            assertFalse(forgot.isFinishing());
            // The real code is read from the server's store for this phone number.
            code.setText(NotesServer.running().store().verifyCode("13912345678"));
            forgot.findViewById(R.id.forget_confirm_btn).performClick();
            StartProgram.idle();
            assertTrue(forgot.isFinishing());

            // A passed check reopens the gesture screen in set mode "0". The new pattern replaces
            // the old one, stored as the MD5 of "9874".
            Activity reset = MyTab.next(GESTURE);
            assertEquals("0", reset.getIntent().getStringExtra("gestrue_lock_type"));
            MyTab.draw(reset.findViewById(R.id.glv), 9, 8, 7, 4);
            MyTab.draw(reset.findViewById(R.id.glv), 9, 8, 7, 4);
            assertTrue(reset.isFinishing());
            assertEquals(EncryptUtils.encryptMD5ToString("9874"), appData(main).getString(Const.GESTURE_LOCK_PASSWORD, ""));
        } finally {
            NotesServer.stop();
        }
    }

    /** My tab, settings, the gesture-lock switch tapped: the gesture screen. */
    static Activity gestureSwitch(Activity main) throws Exception {
        // Opens the my tab and then settings, and taps the lock switch. Its mode depends on
        // whether a lock is already on: "0" when none is set and "2" when one is.
        MyTab.tab(main, R.id.rb_my);
        MyTab.forgetStarted();
        main.findViewById(R.id.sun_moon_icon_btn).performClick();
        Activity settings = MyTab.open(main, SETTINGS);
        settings.findViewById(R.id.switch_btn).performClick();
        return MyTab.open(settings, GESTURE);
    }

    /**
     * Gesture-lock flag and password live in the "app_data" preferences, not in "freenote_config".
     */
    static SharedPreferences appData(Context context) {
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }
}
