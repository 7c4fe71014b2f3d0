/*
 * Robolectric test for the lock-box password screen, opened from the my tab when no password is
 * stored yet. A password must be typed twice: a mismatch is refused and stores nothing, and the
 * reset button starts over. A matching pair closes the screen with RESULT_OK and stores the MD5 of
 * the password under "lock_box_pwd" in "freenote_config".
 */
package com.minetra.freenote.activity.my.settings;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.minetra.freenote.AppState;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.view.passwordview.PasswordView;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My tab, lock box without a password yet: the password screen, typed twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockBoxPasswordActivityTest {

    static final String PASSWORD_SCREEN = "com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity";

    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
    }

    @Test
    public void aPasswordTypedTwiceIsStoredHashedAndAMismatchIsRefused() throws Exception {
        Activity main = newUserToMain(false);
        MyTab.tab(main, R.id.rb_my);
        // The lock-box entry opens the password screen because no password exists yet.
        main.findViewById(R.id.fragment_my_hide).performClick();
        Activity screen = MyTab.open(main, PASSWORD_SCREEN);
        PasswordView input = screen.findViewById(R.id.lock_box_pwd_input);
        TextView title = screen.findViewById(R.id.lock_box_pwd_title);

        MyTab.type(input, "123456");
        assertEquals("请再次输入密码", title.getText().toString());
        // A different second entry only changes the title; the screen stays open and
        // lockBoxPassword is still "".
        MyTab.type(input, "654321");
        assertEquals("密码和第一次不同", title.getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals("", lockBoxPassword(screen));

        // Reset clears the first entry, so the next two typings count as a fresh pair.
        screen.findViewById(R.id.lock_box_pwd_reset_btn).performClick();
        MyTab.type(input, "123456");
        MyTab.type(input, "123456");
        assertTrue(screen.isFinishing());
        // The caller gets RESULT_OK; the stored value is the MD5 of "123456".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(EncryptUtils.encryptMD5ToString("123456"), lockBoxPassword(screen));
    }

    /**
     * Returns "" when nothing is stored, which is how a refused entry is told apart from a saved
     * one.
     */
    static String lockBoxPassword(Context context) {
        return context.getSharedPreferences("freenote_config", Context.MODE_PRIVATE).getString("lock_box_pwd", "");
    }
}
