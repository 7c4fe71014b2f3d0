/*
 * Follows the activity lifecycle to answer two questions: which activity was last created or
 * resumed, and whether any activity is currently started. Callers read both through the single
 * instance from getInstance.
 */
package com.dallara.ad.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Registered by AdSdkManager.init: keeps the foreground activity and the number of started
 * activities, so the SDK knows whether the app is in front.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance;

    /**
     * Weak, so the tracker never keeps a finished activity from being collected;
     * getCurrentActivity returns null once it is gone.
     */
    private WeakReference<Activity> current;
    private int startedCount;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero keeps a stop without a counted start from driving the count negative.
        // Example: A started (1), B started (2), A stopped (1), so the app is still in front.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the tracked activity itself is destroyed, so destroying another
        // activity keeps the current reference.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
