/*
 * Checks that a new user on the main screen can select the my tab and click its recover row, and
 * that this click starts RecycleBinActivity. The check reads the intent that the click queued on
 * the application.
 */
package com.minetra.freenote.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** The my tab opens, and its rows reach their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyFragmentTest {

    /**
     * Runs after every test, so the next newUserToMain call does not start from state this test
     * left behind.
     */
    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void theRecycleBinRowOpensTheRecycleBin() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.newUserToMain(false);
        // The my tab's views must exist before fragment_my_recover can be found, so idle() lets
        // the tab switch finish first.
        main.findViewById(R.id.rb_my).performClick();
        StartProgram.idle();

        main.findViewById(R.id.fragment_my_recover).performClick();

        // getNextStartedActivity returns the first activity intent still queued on the
        // application, and the test compares it by its fully qualified class name.
        assertEquals("com.minetra.freenote.activity.my.personal_data.RecycleBinActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
