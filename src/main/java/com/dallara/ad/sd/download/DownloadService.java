/*
 * Runs a started service that turns intents into commands on one shared DownloadManager2: 100
 * submits, 101 and 102 pause or resume one task by id, 103 cancels, 104 resumes all and 105 pauses
 * all. The static helpers build those intents, throttled by a three-second window. initialize
 * creates the notification channel and starts the preference cleaner on a new thread. The manager
 * sits in a static field, so intents, sticky restarts and onDestroy all use the same instance.
 */
package com.dallara.ad.sd.download;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.dallara.ad.download.engine.DownloadManager2;
import com.dallara.ad.download.engine.DownloadService2;
import com.dallara.ad.sd.dl.extral.Iwatch;
import com.dallara.ad.sd.dl.extral.WatchHolder;
import com.dallara.ad.sd.dl.model.DownloadInfo2;

public class DownloadService extends Service {

    /**
     * 下载管理器
     */
    public static DownloadService2 manager;

    /**
     * Time of the last intent that startDownload sent; both helpers compare against it, but only
     * startDownload updates it.
     */
    public static long lastStartTime;

    static {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The pxdl channel is created only on API 26 and up, where notification channels
            // exist.
            NotificationChannel channel = new NotificationChannel("pxdl", "PX_DOWNLOAD",
                    NotificationManager.IMPORTANCE_MIN);

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        // 清理过期的prefs本地数据
        new Thread(new ExpiredPrefsCleaner(context)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (null != manager) {
            DownloadManager2 downloadManager = (DownloadManager2) manager;
            // Unregisters the receiver held by the manager; any exception, such as the one for a
            // receiver that was never registered, is swallowed so destruction continues.
            WatchHolder watchHolder = downloadManager.receiverHolder;
            if (null != watchHolder) {
                Context context = downloadManager.context;
                Iwatch receiver = watchHolder.receiver;
                if (null != receiver && null != context) {
                    try {
                        context.unregisterReceiver(receiver);
                    } catch (Exception e) {
                    }
                }
            }
            // Clearing the static field makes the next onStartCommand build the manager again
            // through getInstance.
            manager = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (null == manager) {
            manager = DownloadManager2.getInstance(this, null);
        }

        // A null intent is a sticky restart after the process was killed; pending tasks, if any,
        // are resumed.
        if (null == intent) {
            if (((DownloadManager2) manager).tasks.size() > 0) {
                ((DownloadManager2) manager).resumeAll();
            }
            return START_STICKY;
        }

        int type = 0;

        // Types outside 100 to 105 are ignored, including a missing type, which defaults to 0.
        if ((type = intent.getIntExtra("type", 0)) < 100 || type > 105) {
            return START_STICKY;
        }

        Bundle bundle = intent.getExtras();

        // Cases 100 and 103 need the serialized info and 101 and 102 need the id; each case stops
        // quietly when its value is absent.
        DownloadInfo2 info = (bundle != null ? (DownloadInfo2) bundle.getSerializable("data") : null);

        String id = intent.getStringExtra("id");

        switch (type) {

            case 100:

                if (null == info) {
                    break;
                }

                ((DownloadManager2) manager).submit(info);

                break;

            case 101:

                if (null == id) {
                    break;
                }

                ((DownloadManager2) manager).pause(id);

                break;

            case 102:

                if (null == id) {
                    break;
                }

                ((DownloadManager2) manager).resume(id);

                break;

            case 103:

                if (null == info) {
                    break;
                }

                ((DownloadManager2) manager).cancel(info);

                break;

            case 104:

                if (((DownloadManager2) manager).tasks.size() > 0) {
                    ((DownloadManager2) manager).resumeAll();
                }

                break;

            case 105:

                ((DownloadManager2) manager).pauseAll();

                break;
        }

        return START_STICKY;
    }

    /**
     * 开始下载
     */
    public static void startDownload(Context context, DownloadInfo2 info) {

        try {

            // A call within three seconds of the last sent download is dropped, not queued; a call
            // 2000 ms after the previous one returns here without starting anything.
            if (System.currentTimeMillis() - lastStartTime < 3 * 1000L) {
                return;
            }

            Intent intent = new Intent(context, DownloadService.class);

            Bundle bundle = new Bundle();

            bundle.putSerializable("data", info);

            intent.putExtras(bundle);

            intent.putExtra("type", 100);

            context.startService(intent);

            // Stamped only after startService returns, so a call that throws does not block the
            // next one.
            lastStartTime = System.currentTimeMillis();


        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * 恢复任务
     */
    public static void resumePending(Context context) {

        try {

            // Checks the same stamp but never sets it, so resume calls do not delay a later
            // download.
            if (System.currentTimeMillis() - lastStartTime < 3 * 1000L) {
                return;
            }

            Intent intent = new Intent(context, DownloadService.class);

            intent.putExtra("type", 104);

            context.startService(intent);

        } catch (Exception e) {
        } catch (Error e) {
        }
    }
}
