package com.minetra.freenote.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper Handler tied to an activity. It holds the activity weakly, so posted work does not
 * keep a finished activity alive, and drops messages once the activity is gone or finishing.
 */
public class ActivityHandler extends Handler {
    private final WeakReference<Activity> activityRef;

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
