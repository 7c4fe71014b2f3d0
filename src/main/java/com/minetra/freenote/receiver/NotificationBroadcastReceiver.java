package com.minetra.freenote.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minetra.freenote.activity.splash.SplashActivity;

/**
 * Taps on the app's notification (action "notification_clicked"): opens the app through the
 * splash screen in a new task.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"notification_clicked".equals(intent.getAction())) {
            return;
        }
        Intent launchIntent = new Intent(context, SplashActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }
}
