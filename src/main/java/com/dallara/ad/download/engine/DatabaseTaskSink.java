/*
 * Persists every download state change into the task tables and then refreshes the download
 * notification. All three callbacks share save, which writes the task row and then one row per
 * byte-range thread. onError stores the exception on the info before it saves and notifies.
 */
package com.dallara.ad.download.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallara.ad.sd.dl.db.DownloadDao;
import com.dallara.ad.sd.dl.db.DownloadStore;
import com.dallara.ad.sd.dl.exception.DownloadException;
import com.dallara.ad.sd.dl.extral.NotificationHelper;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.dallara.ad.sd.dl.model.ThreadInfo;

/**
 * Where download state goes: every update is written to the task tables (modload_info,
 * modload_thread_info) and shown in the download notification.
 */
public class DatabaseTaskSink implements TaskSink {

    public final Context context;
    public final DownloadStore store;
    public final NotificationHelper notificationHelper;

    public DatabaseTaskSink(Context context, DownloadStore store) {
        this.context = context;
        this.store = store;
        this.notificationHelper = new NotificationHelper(context);
    }

    /** Progress or status of a running task changed. */
    public void onTaskUpdate(DownloadInfo2 info) {
        save(info);
        notificationHelper.updateNotification(info);
    }

    /** The task's file data (size, blocks, status) changed. */
    public void onUpdate(DownloadInfo2 info) {
        save(info);
        notificationHelper.updateNotification(info);
    }

    public void onError(DownloadInfo2 info, DownloadException e) {
        info.error = e;
        save(info);
        notificationHelper.updateNotification(info);
    }

    /**
     * Synchronized because several block threads report for the same task, and this keeps their
     * writes to the one database from interleaving. Rows are written only when the store is a
     * DownloadDao, whose writable database is used directly. With any other store, save does
     * nothing, but the notification is still updated.
     */
    private synchronized void save(DownloadInfo2 info) {
        if (!(store instanceof DownloadDao)) {
            return;
        }
        SQLiteDatabase db = ((DownloadDao) store).writableDb;
        // The 16 arguments match the 16 columns of modload_info, with the two booleans stored as 1
        // or 0.
        db.execSQL(DownloadDao.insertInfoSql, new Object[]{info.taskId, info.supportRanges, info.createAt,
                info.uri, info.path, info.size, info.progress, info.status, info.extra, info.pkgName,
                info.title, info.icon, info.withNotify ? 1 : 0, info.autoInstall ? 1 : 0, info.suffix, info.level});
        // A task with null threadInfos saves only its task row.
        if (info.threadInfos != null) {
            for (ThreadInfo t : info.threadInfos) {
                db.execSQL(DownloadDao.insertThreadSql, new Object[]{t.rowId, t.threadId, t.downloadInfoId,
                        t.uri, t.start, t.end, t.progress});
            }
        }
    }
}
