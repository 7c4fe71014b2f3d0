/*
 * Walks a new user to the main screen and shows the popup anchored on that activity's decor view.
 * It then checks, through Robolectric's record of the latest popup window, that the popup shows a
 * LinearLayout and closes on dismiss.
 */
package com.minetra.freenote.view.popup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The popup shows popup_layout over the caller's window when it is shown, and goes on dismiss. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreenotePopupWindowTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void showingThePopupShowsPopupLayout() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        FreenotePopupWindow popup = new FreenotePopupWindow(main);
        popup.showPopupWindow(main.getWindow().getDecorView());
        // The wrapper's own PopupWindow is not read directly; Robolectric's shadow application
        // remembers the most recent one shown.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        assertTrue(shown.getContentView() instanceof LinearLayout);
        popup.dismiss();
        // Dismissing the wrapper must close that same PopupWindow.
        assertTrue(!shown.isShowing());
    }
}
