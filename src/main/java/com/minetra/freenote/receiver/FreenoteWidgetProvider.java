/*
 * Keeps a home-screen widget showing the date, the clock and the first pending reminder note.
 * Widget ids live in the static set widgetIds. onUpdate and onDeleted replace that set with an
 * edited copy and save it as JSON on a background thread through WidgetIdSaver, and a RESTART
 * broadcast reloads the saved ids. onEnabled and RESTART start FreenoteRemindService, whose
 * UPDATE_ALL broadcast each second drives updateWidget, a partial redraw. onUpdate and RESTART
 * call updateWidgets, which also attaches the click intent that opens MainActivity. Both redraws
 * end in showTodoNotification, which sets the launcher badge count and reads the static context
 * stored by onReceive.
 */
package com.minetra.freenote.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dallara.ad.sd.download.AdUtils;
import com.google.gson.Gson;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.MainActivity;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.service.FreenoteRemindService;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.view.badge.BadgeManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FreenoteWidgetProvider extends AppWidgetProvider {
    private String TAG = "ZH_FreeNote";
    /**
     * Last note drawn. It is set in onEnabled and on each redraw that finds a pending note, and it
     * is static, so all provider instances in the process share it.
     */
    private static NoteIndex latestNote;
    /**
     * Static and overwritten on every onReceive. showTodoNotification and the tasks it posts use
     * it instead of a passed-in context.
     */
    private static Context context;

    /**
     * Ids of the widgets to redraw. No shown code edits this set in place: writers assign a new
     * set, so a set a loop or Gson is already iterating doesn't change under it.
     */
    static Set<Integer> widgetIds = new HashSet<>();

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d(TAG, "onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Copy, then remove. For example, stored {3, 7} with deleted [7] leaves {3}.
        Set<Integer> ids = new HashSet<>(widgetIds);
        for (int appWidgetId : appWidgetIds) {
            ids.remove(appWidgetId);
        }
        widgetIds = ids;
        // WidgetIdSaver writes only when the set is non-empty, so deleting the last widget leaves
        // the previously stored ids in storage.
        new Thread(new WidgetIdSaver(this, context)).start();
        super.onDeleted(context, appWidgetIds);
        Log.d(TAG, "widget onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        // Deleting the last widget instance ends the service and, with it, the UPDATE_ALL
        // broadcasts each second.
        Intent intent = new Intent(context, FreenoteRemindService.class);
        context.stopService(intent);//停止服务
        super.onDisabled(context);
        Log.d(TAG,"widget onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(TAG, "onEnabled");
        // Takes the first entry in the order NoteIndexManager returns. A null or empty list leaves
        // latestNote as it was.
        List<NoteIndex> noteList = NoteIndexManager.getInstance().getPendingReminders();
        if (noteList != null && noteList.size() > 0) {
            latestNote = noteList.get(0);
        }
        // Starts the service that sends UPDATE_ALL, unless it is already running.
        ensureRemindService(context);
        MobclickAgent.onEvent(context, "freenote_widget_create");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored statically for showTodoNotification, which has no context parameter.
        this.context = context;
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.d(TAG, "onReceive");
        // Sent by the remind service every second. This redraws date, clock and note on every
        // known widget.
        if ("com.freenote.widget.UPDATE_ALL".equals(intent.getAction())) {
            Log.d(TAG, "onReceive update_all");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateWidget(context, appWidgetManager);
        } else if ("com.freenote.widget.RESTART".equals(intent.getAction())) {
            Log.d(TAG, "onReceive restart");
            // Reset first, so an empty or missing stored value yields an empty set and not ids
            // left over from before.
            widgetIds = new HashSet<>();
            // JSON written by WidgetIdSaver, such as "[3,7]". The empty default skips parsing.
            String idSetMirror = DensityUtils.getString(context, "freenote_widget", "widget_idset", "");
            if (!TextUtils.isEmpty(idSetMirror)) {
                // The token carries the full type Set<Integer>, so Gson builds Integer elements
                // rather than its default number type.
                widgetIds = new Gson().fromJson(idSetMirror, new WidgetIdSetToken(this).getType());
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Full update, so click intents are attached again after the reload.
            updateWidgets(context, appWidgetManager);
            ensureRemindService(context);
        }
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager) {
        Log.d(TAG, "updateUI");
        try {
            // One query per redraw. Every widget shows the same first note.
            List<NoteIndex> noteList = NoteIndexManager.getInstance().getPendingReminders();
            if (noteList != null && noteList.size() >= 0) {
                NoteIndex firstNote = null;
                if (noteList.size() > 0) {
                    firstNote = noteList.get(0);
                }
                if (widgetIds != null && widgetIds.size() > 0) {
                    Log.d(TAG, "widget Id: " + widgetIds.size());
                    for (int widgetId : widgetIds) {
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.freenote_widget);
                        //日期
                        bindDate(context, remoteViews);
                        //时间
                        bindClock(context, remoteViews);
                        if (firstNote != null) {
                            // Keeps latestNote in step with what the widgets now show.
                            latestNote = firstNote;
                            Log.d(TAG, "time ： " + latestNote.getRemindTime());
                            bindNote(context, remoteViews, latestNote);
                        } else {
                            showNoTodo(remoteViews);
                        }
                        // A partial update keeps the click intent set by updateWidgets.
                        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
                    }
                }
                //角标数字
                showTodoNotification();
            }
        } catch (Exception e) {
            // Any exception in the query or in a bind ends the redraw for the remaining widgets
            // and is only logged.
            Log.d(TAG, "widget error : " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Merges the ids the platform passes in and saves them, then rebuilds every known widget, not
     * only the ones in appWidgetIds.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Copy, then add. For example, {3} plus [3, 7] gives {3, 7}, because the set drops the
        // duplicate 3.
        Set<Integer> ids = new HashSet<>(widgetIds);
        for (int appWidgetId : appWidgetIds) {
            ids.add(appWidgetId);
        }
        widgetIds = ids;
        new Thread(new WidgetIdSaver(this, context)).start();
        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        updateWidgets(context, appWidgetManager1);
        Log.d(TAG, "onUpdate");
    }

    /**
     * Full rebuild of each widget. It binds date, clock and note like updateWidget, and it also
     * sets a tap intent per widget. updateAppWidget replaces the whole view state, so anything not
     * set here is lost.
     */
    private void updateWidgets(Context context, AppWidgetManager appWidgetManager) {
        Log.d(TAG, "updateUI");
        try {
            List<NoteIndex> noteList = NoteIndexManager.getInstance().getPendingReminders();
            NoteIndex firstNote = null;
            if (noteList != null && noteList.size() > 0) {
                firstNote = noteList.get(0);
            }
            if (widgetIds != null && widgetIds.size() > 0) {
                for (int widgetId : widgetIds) {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.freenote_widget);
                    //日期
                    bindDate(context, remoteViews);
                    //时间
                    bindClock(context, remoteViews);
                    //首页打开
                    Intent openIntent = new Intent(context, MainActivity.class);
                    // Tells MainActivity which widget was tapped.
                    openIntent.putExtra("appWidgetId", widgetId);
                    // Needed because the activity is launched from outside any activity task.
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Using widgetId as the request code gives each widget its own PendingIntent.
                    // With one shared code, intents that differ only in extras would map to one
                    // PendingIntent, and FLAG_UPDATE_CURRENT would give every widget the last
                    // widget's id.
                    PendingIntent openPending = PendingIntent.getActivity(context, widgetId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.widget_parent_view,openPending);
                    //笔记显示
                    if (firstNote != null) {
                        latestNote = firstNote;
                        bindNote(context, remoteViews, latestNote);
                    } else {
                        showNoTodo(remoteViews);
                    }
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }
            }
            //角标数字
            showTodoNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes today's date in the "yyyy年MM月dd日" pattern, followed by whatever AdUtils.weekdayOf
     * returns for the same day in "yyyy/MM/dd" form.
     */
    private void bindDate(Context context, RemoteViews remoteViews) {
        long now = System.currentTimeMillis();
        String timeFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        Date curDate1 = new Date(now);//获取当前时间
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
        String currentDateString = formatter1.format(curDate1);
        Date curDate2 = new Date(now);//获取当前时间
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd");
        String currentTimeString = formatter2.format(curDate2);

        currentDateString = currentDateString + AdUtils.weekdayOf(currentTimeString);

        remoteViews.setTextViewText(R.id.current_date, currentDateString);
    }

    /**
     * Checks by class name whether the service is running. From API 26 a background start must use
     * startForegroundService, and the service meets this by calling startForeground in onCreate.
     */
    private void ensureRemindService(Context context) {
        boolean serviceRunning = DensityUtils.isServiceRunning(context, FreenoteRemindService.class.getName());
        if (!serviceRunning) {
            Intent remindIntent = new Intent(context, FreenoteRemindService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(remindIntent);
            } else {
                context.startService(remindIntent);
            }
        }
    }

    /**
     * Sets the launcher badge to the number of pending reminders. Does nothing if the list is null;
     * needs the static context set in onReceive.
     */
    private void showTodoNotification() {
        // A fresh query, separate from the one the redraw used. The count is the list size, and a
        // null list skips the badge entirely.
        final List<NoteIndex> pendingNotes = NoteIndexManager.getInstance().getPendingReminders();
        if (pendingNotes == null) {
            return;
        }
        Log.d(TAG, "待办 ： " + pendingNotes.size());
        if (pendingNotes.size()>=0) {
            // For the manufacturer matched here, the count travels on a notification posted after
            // 1000 ms on the main looper. Every other device uses BadgeManager on a plain thread.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                Handler handler = new Handler(context.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification.Builder builder = new Notification.Builder(context)
                                .setSmallIcon(context.getApplicationInfo().icon)
                                .setWhen(System.currentTimeMillis())
                                .setContentTitle("正在运行")
                                .setContentText("")
                                .setTicker("ticker")
                                .setAutoCancel(true);
                        if (Build.VERSION.SDK_INT >= 26) {
                            // Creating a channel whose id already exists does not add a second
                            // one, so repeating this on every redraw keeps a single channel.
                            manager.createNotificationChannel(new NotificationChannel("com.freenote.test", "通知", NotificationManager.IMPORTANCE_HIGH));
                            builder.setChannelId("com.freenote.test");
                        }
                        Notification notification = builder.build();
                        AdUtils.setBadgeCount(notification, pendingNotes.size());
                        // The fixed id 10000 makes each post replace the previous badge
                        // notification rather than stack a new one.
                        manager.notify(10000, notification);
                    }
                }, 1000);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BadgeManager.getInstance(context).setCount(pendingNotes.size());
                    }
                }).start();
            }
        }
    }

    /**
     * Shows the placeholder text and hides the title and remind containers. INVISIBLE keeps their
     * layout space, so the widget's size doesn't change.
     */
    private void showNoTodo(RemoteViews remoteViews) {
        try {
            remoteViews.setViewVisibility(R.id.un_todo_text, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_title_container, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.widget_remind_container, View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all three visibilities explicitly because a partial update keeps whatever visibility an
     * earlier redraw left. Then it writes the note's title and remind time.
     */
    private void bindNote(Context context, RemoteViews remoteViews, NoteIndex note) {

        try {
            remoteViews.setViewVisibility(R.id.un_todo_text, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.widget_title_container, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_remind_container, View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        remoteViews.setTextViewText(R.id.widget_title, note.getTitle());

        remoteViews.setTextViewText(R.id.widget_remind_time, note.getRemindTime());

    }

    /**
     * The clock text comes from AdUtils.formatClock for the current time in milliseconds.
     */
    private void bindClock(Context context, RemoteViews remoteViews) {
        String currentTimeString = AdUtils.formatClock(context, System.currentTimeMillis());
        Log.d(TAG, "widget clock : " + currentTimeString);
        remoteViews.setTextViewText(R.id.widget_time, currentTimeString);
    }
}
