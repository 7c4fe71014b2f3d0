/*
 * Base for tasks run on an Android Handler. start posts the task after its initial delay, and a
 * subclass's run can post itself again through scheduleAfter. Delays are in milliseconds, and a
 * delay of zero or less posts the task to run as soon as the handler's queue allows.
 */
package app.schedule;

import android.os.Handler;

public abstract class ScheduledTask implements Runnable {

    private final long initialDelay;
    private final long retryDelay;
    private Handler handler;

    ScheduledTask(Handler handler, long initialDelay, long retryDelay) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.retryDelay = retryDelay;
    }

    void scheduleAfter(long delay) {
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }

    long getRetryDelay() {
        return retryDelay;
    }

    void start() {
        if (initialDelay > 0) {
            handler.postDelayed(this, initialDelay);
        } else {
            handler.post(this);
        }
    }
}
