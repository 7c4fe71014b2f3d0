/*
 * Robolectric test of what the application does at process start, with no screen opened. It checks
 * that a non-empty "userId" is stored, that "freenote_config" holds isNewFunction true and ver
 * "1.0", and that the ad id in ADConstant equals Const.GDT_AppId.
 */
package com.minetra.freenote.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalbedor.lib.ui.splash.ADConstant;
import com.minetra.freenote.AppState;
import com.minetra.freenote.other.Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the application sets up when the process starts, before any screen opens. */
@RunWith(RobolectricTestRunner.class)
public class FreenoteApplicationTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void theProcessStartKeepsAUserIdMarksTheNewFunctionsAndSetsTheAdIds() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric builds the manifest's application, so the instance must be
        // FreenoteApplication.
        assertTrue(app instanceof FreenoteApplication);

        // The user id comes back empty when it is missing, so a non-empty value shows one was
        // written at start.
        String userId = app.getSharedPreferences("freenote_userId", Context.MODE_PRIVATE).getString("userId", "");
        assertFalse(userId.isEmpty());
        SharedPreferences config = app.getSharedPreferences("freenote_config", Context.MODE_PRIVATE);
        assertTrue(config.getBoolean("isNewFunction", false));
        assertEquals("1.0", config.getString("ver", ""));
        assertEquals(Const.GDT_AppId, ADConstant.GDT_APPID);
    }
}
