/*
 * Polls DeviceStore for the device id on the scheduler's handler until one is available, then
 * passes it to the registered listener once.
 */
package app.schedule;

import android.os.Handler;
import android.text.TextUtils;

import app.device.info.core.DeviceStore;

import com.blankj.utilcode.util.d_2;

public class DeviceIdTask extends ScheduledTask {

    DeviceIdTask(Handler handler, long initialDelay, long retryDelay) {
        super(handler, initialDelay, retryDelay);
    }

    @Override
    public void run() {
        String did = DeviceStore.provider().getDeviceId();
        // An empty id or "0" counts as not yet known. The task posts itself again after the retry
        // delay and keeps polling with no limit on attempts.
        if (TextUtils.isEmpty(did) || "0".equals(did)) {
            scheduleAfter(getRetryDelay());
            d_2.a("[DeviceIdTask] did is null, continue check.");
        } else {
            DeviceStore.listener().onDeviceId(did);
            d_2.a("[DeviceIdTask] did is " + did);
        }
    }
}
