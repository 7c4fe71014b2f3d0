/*
 * Shows TopMessageWindow over the main screen and checks, on the main looper's clock, that its
 * popup shows an ad and is dismissed by itself. Idling 1 s brings it up, and after 4 s more (5 s
 * in all) it has closed with no user action.
 */
package com.jalbedor.lib.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The top message window over the main screen: its express ad shows at the top, then it goes by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopMessageWindowTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void showsItsAdAtTheTopAndDismissesItself() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        TopMessageWindow window = new TopMessageWindow(main);

        window.show(main.getWindow().getDecorView());
        // Advances the main looper's clock by 1 s, so the popup and its ad are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(window.popupWindow.isShowing());
        assertNotNull(StartProgram.findText(window.popupWindow.getContentView(), "广告"));

        // Another 4 s, 5 s in all since show, after which the popup has closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(window.popupWindow.isShowing());
    }
}
