/*
 * Builds a fixed set of scheduled tasks for a handler and starts them together. The set holds one
 * device id task that runs at once and retries every 15 seconds.
 */
package app.schedule;

import android.content.Context;
import android.os.Handler;

import app.support.util.text.ColorListUtils;

import com.blankj.utilcode.util.d_2;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTaskManager {

    private List<ScheduledTask> tasks = new ArrayList<>(3);

    private ScheduleTaskManager(Handler handler) {
        tasks.add(new DeviceIdTask(handler, 0, 15000));
    }

    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager(handler);
    }

    /**
     * start only posts each task to the handler, so the catch covers failures while posting.
     * Exceptions thrown later inside run are not caught here.
     */
    public void runAll() {
        d_2.a(ColorListUtils.a("[ScheduleTaskManager] execute, task size=").append(tasks.size()).toString());
        for (ScheduledTask task : tasks) {
            try {
                task.start();
            } catch (Throwable throwable) {
            }
        }
    }
}
