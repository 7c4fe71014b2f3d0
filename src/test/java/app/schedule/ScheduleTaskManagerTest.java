/*
 * Runs the schedule manager on the main looper with a device-id provider and listener swapped in.
 * Robolectric's paused looper then moves virtual time forward, to show that "" and "0" are not
 * handed on. A real id is reported at the next 15 s check, and only once.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.minetra.freenote.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.info.core.DeviceStore;

import static org.robolectric.Shadows.shadowOf;

/** The device-id task asks every 15 s until an id is there ("0" is none), then hands it on once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleTaskManagerTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void theDeviceIdIsHandedOnOnceItIsThere() {
        // A one-element array lets the test change what the provider lambda returns between
        // checks.
        final String[] id = {""};
        final List<String> told = new ArrayList<>();
        DeviceStore.setProvider(() -> id[0]);
        DeviceStore.setListener(told::add);

        ScheduleTaskManager.create(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication()).runAll();
        // Runs the first check right away, while the id is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        id[0] = "0";
        // The check at 15 s sees "0" and hands nothing on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(0, told.size());

        id[0] = "device-1";
        // Checks fall at 0, 15 and 30 s. After 14 more seconds the clock is at 29, so the third
        // check is not yet due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(0, told.size());
        // One more second reaches 30, and that check hands on "device-1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("device-1"), told);
        // Another minute adds nothing, so the task stops handing on once it has delivered the id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, told.size());
    }
}
