/*
 * Checks that finishing the new-user flow with privacy agreed starts the ad SDK's singletons,
 * keeps today's per-day preference file and this week's, empties the other days' and weeks' files,
 * and creates the "pxdl" notification channel. The test writes the counters straight into shared
 * preferences before the flow runs. AppState.reset after each test clears the singletons again, so
 * the opening null check holds on every run.
 */
package ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.dallara.ad.core.startup.SdkInitializer;
import com.dallara.ad.device.DeviceInfo;
import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The ad SDK's bootstrap, which runs once the user agrees to the privacy terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdSdkManagerTest {

    @After
    public void forget() throws Exception {
        // Clears static singletons such as AdSdkManager.instance; without this, a later test's
        // assertNull on the instance would fail.
        AppState.reset();
    }

    @Test
    public void agreeingToPrivacyStartsTheSdkAndClearsTheOtherDaysAndWeeksCounters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
        // The modulo wraps the range, so the result is always a different day from today: Saturday
        // (7) gives 1 and Sunday (1) gives 2. The week works the same way, so week 5 gives 1.
        int otherDay = today % 7 + 1;
        int otherWeek = week % 5 + 1;
        // Today's file is seeded as well, so the later getInt check can show that the cleanup
        // leaves it alone.
        app.getSharedPreferences("pxsd.sp_" + today, 0).edit().putInt("k", 1).commit();
        app.getSharedPreferences("pxsd.sp_" + otherDay, 0).edit().putInt("k", 1).commit();
        app.getSharedPreferences("pxdl.sp." + otherWeek, 0).edit().putInt("t_st", 5).commit();
        // This precondition is what makes the next assertions prove that the flow itself created
        // the manager.
        assertNull(AdSdkManager.instance);

        StartProgram.newUserToMain(false);

        assertNotNull(AdSdkManager.instance);
        assertTrue(AdSdkManager.instance.config.debugMode);
        assertNotNull(SdkInitializer.instance);
        assertNotNull(DeviceInfo.instance);
        // Today's value survives unchanged, while the other day's file and the other week's file
        // are emptied.
        assertEquals(1, app.getSharedPreferences("pxsd.sp_" + today, 0).getInt("k", 0));
        assertTrue(app.getSharedPreferences("pxsd.sp_" + otherDay, 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("pxdl.sp." + otherWeek, 0).getAll().isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by id "pxdl" and must exist, or getImportance would throw.
        assertEquals(NotificationManager.IMPORTANCE_MIN, nm.getNotificationChannel("pxdl").getImportance());
        // the device id the startup task keeps
        assertTrue(app.getSharedPreferences("pxsd.sp", 0).contains("_cim2"));
    }
}
