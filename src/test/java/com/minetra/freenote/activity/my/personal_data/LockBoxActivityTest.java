/*
 * Checks that locking a note removes it from the home list and that the lock box opens only after
 * the right password is entered in the my tab's password dialog. A wrong password keeps the dialog
 * open with an error title and starts no screen. Erasing it and typing the right one opens the
 * lock box, whose list holds only the locked note. Native graphics mode is set for the screenshot
 * taken of the lock box.
 */
package com.minetra.freenote.activity.my.personal_data;

import static com.minetra.freenote.StartProgram.newUserToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.view.passwordview.PasswordView;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** My tab, lock box: a locked note leaves the lists and shows behind the lock-box password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockBoxActivityTest {

    @After
    public void forget() throws Exception {
        MyTab.closeAll();
        AppState.reset();
    }

    @Test
    public void aLockedNoteShowsOnlyInTheLockBoxAfterTheRightPassword() throws Exception {
        Activity main = newUserToMain(false);
        // The password is set before any note is written, so the lock button locks at once instead
        // of showing the no-password dialog.
        MyTab.setLockBoxPassword(main, "123456");
        MyTab.writeNote(main, "Bank codes");
        MyTab.writeNote(main, "Groceries");
        MyTab.longPress(main, "Bank codes").findViewById(R.id.lock_btn).performClick();
        StartProgram.idle();
        assertFalse(MyTab.shows(main, "Bank codes"));
        assertTrue(MyTab.shows(main, "Groceries"));

        MyTab.tab(main, R.id.rb_my);
        // Clears the intents queued so far, so the peek below sees only what the dialog would
        // start.
        MyTab.forgetStarted();
        main.findViewById(R.id.fragment_my_hide).performClick();
        StartProgram.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PasswordView input = dialog.findViewById(R.id.dialog_pwd);
        MyTab.type(input, "654321");
        dialog.findViewById(R.id.pwd_sure).performClick();
        StartProgram.idle();
        assertEquals("密码不正确", ((TextView) dialog.findViewById(R.id.pwd_dialog_title)).getText().toString());
        assertTrue(dialog.isShowing());
        // A peek leaves the queue untouched. Null here means the wrong password started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The field still holds the six wrong digits, so it is emptied first; otherwise the next
        // six digits would follow them.
        MyTab.erase(input);
        MyTab.type(input, "123456");
        dialog.findViewById(R.id.pwd_sure).performClick();
        // open also pauses and stops the main screen, which now sits beneath the lock box.
        Activity lockBox = MyTab.open(main, "com.minetra.freenote.activity.my.personal_data.LockBoxActivity");
        assertFalse(dialog.isShowing());
        StartProgram.shot(lockBox, "lock-box");
        RecyclerView list = lockBox.findViewById(R.id.lock_box_task_list);
        // The count is one because the unlocked Groceries note is not in the lock box.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(MyTab.shows(lockBox, "Bank codes"));
    }
}
