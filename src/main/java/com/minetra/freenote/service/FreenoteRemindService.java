/*
 * Foreground service that keeps the widgets ticking. onCreate posts its ongoing notification
 * through startForeground, then schedules RemindTimerTask to run every 1000 ms after a first delay
 * of 1000 ms. Each run sends UPDATE_ALL straight to FreenoteWidgetProvider. The provider starts
 * the service in onEnabled and on RESTART and stops it in onDisabled, and onDestroy cancels the
 * timer.
 */
package com.minetra.freenote.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.splash.SplashActivity;
import com.minetra.freenote.receiver.FreenoteWidgetProvider;
import com.minetra.freenote.receiver.NotificationBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FreenoteRemindService extends Service {
    /**
     * Created in onCreate, then cancelled and nulled in onDestroy, so a second destroy does
     * nothing.
     */
    private Timer timer;
    private TimerTask timerTask;

    public FreenoteRemindService() {
        new RemindHandler(this);
    }

    private static class RemindHandler extends Handler {

        public RemindHandler(Service service) {
            new WeakReference<Service>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Setting the component makes the broadcast explicit. From API 26, manifest receivers don't
     * get implicit custom broadcasts.
     */
    final void sendUpdateBroadcast() {
        Intent intent = new Intent("com.freenote.widget.UPDATE_ALL");
        intent.setComponent(new ComponentName(getBaseContext(), FreenoteWidgetProvider.class));
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.launcher_icon)
                    .setContentTitle("随记")
                    .setContentText("随时随记，记录美好生活")
                    .setContentIntent(createContentIntent());
            // From API 26 a notification must name an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel("com.freenote.widget", "随记", NotificationManager.IMPORTANCE_HIGH));
                builder.setChannelId("com.freenote.widget");
            }
            Notification notification = builder.build();
            // Meets the startForegroundService requirement. If building the notification throws,
            // the exception is only logged and the timer is still scheduled.
            startForeground(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("ZH_FreeNote", "widget : onCreate");
        timer = new Timer();
        timerTask = new RemindTimerTask(this);
        // java.util.Timer runs the task on its own background thread, not on the main thread.
        timer.schedule(timerTask, 1000L, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d("ZH_FreeNote", "widget :onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // the timer through onCreate.
        return START_STICKY;
    }

    /**
     * Returns a PendingIntent that launches SplashActivity in a new task. FLAG_CANCEL_CURRENT
     * replaces any earlier PendingIntent for request code 0.
     */
    private PendingIntent createContentIntent() {
        Intent intent = new Intent(getApplicationContext(), NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", 0);

        Intent launchIntent = new Intent(getApplicationContext(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent piLaunchMain = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return piLaunchMain;

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable, only started.
        return null;
    }
}
