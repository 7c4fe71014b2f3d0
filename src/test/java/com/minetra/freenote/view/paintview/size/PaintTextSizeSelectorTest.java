/*
 * Checks that the size selector places a chosen size on its slider as an offset from a base size
 * and passes that size to its listener.
 */
package com.minetra.freenote.view.paintview.size;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.SeekBar;

import com.minetra.freenote.AppState;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawing board's size slider, inflated from its layout under the app's AppCompat theme. */
@RunWith(RobolectricTestRunner.class)
public class PaintTextSizeSelectorTest {

    @After
    public void forget() throws Exception {
        // Clears app-wide state so it does not carry into the next test.
        AppState.reset();
    }

    @Test
    public void slidingPicksASizeFromTheBaseAndTellsTheListener() {
        // The bare application context is wrapped in the app theme so the selector's layout finds
        // its themed attributes while inflating.
        PaintTextSizeSelector selector = new PaintTextSizeSelector(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A one-element array lets the lambda record the size within Java's effectively-final
        // rule.
        int[] told = {0};
        selector.setPaintSizeChangedListener(size -> told[0] = size);
        SeekBar seekBar = selector.findViewById(R.id.fnpaint_size_selector);
        assertEquals(50, seekBar.getMax());

        selector.setBaseSize(3);
        selector.setCurrentSize(10);

        // Progress is size minus base: 10 - 3 = 7.
        assertEquals(7, seekBar.getProgress());
        assertEquals(10, selector.getCurrentSize());
        // setCurrentSize notifies the listener itself; no drag is needed.
        assertEquals(10, told[0]);
    }
}
