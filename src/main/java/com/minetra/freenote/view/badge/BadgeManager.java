/*
 * Sends the number for the launcher icon through one shared instance that the first getInstance
 * call creates. setCount clamps the count, looks up the launcher activity from the package's
 * launch intent and broadcasts the count with the package and class name. setBadgeCount only
 * forwards to setCount.
 */
package com.minetra.freenote.view.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the launcher icon. Launchers that take a count by broadcast
 * (android.intent.action.BADGE_COUNT_UPDATE) get the package and launcher activity with it.
 */
public class BadgeManager {

    private static BadgeManager instance;
    private final Context context;

    /**
     * Keeps the application context when there is one, so the long-lived instance does not hold on
     * to the context it was passed.
     */
    private BadgeManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is kept; later contexts are ignored. The lock stops two first
     * calls from building two instances.
     */
    public static synchronized BadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeManager(context);
        }
        return instance;
    }

    public void setBadgeCount(int count) {
        setCount(count);
    }

    public void setCount(int count) {
        // A negative count such as -3 is sent as 0.
        if (count < 0) {
            count = 0;
        }
        String packageName = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        // Without a launch intent there is no class name to send, so nothing is broadcast.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
