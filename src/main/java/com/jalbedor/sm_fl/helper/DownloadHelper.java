/*
 * Enqueues one file download with the system DownloadManager into the public Downloads directory,
 * and lets callers poll its progress and act on its final status. The constructor stores the
 * settings in a static field. startDownload validates them, enqueues the request and keeps the
 * returned id in another static field. handleDownloadResult reads both, so it only works after
 * startDownload and always follows the newest download. A finished file is handed to
 * ApkInstallRunnable, and a failed download shows a toast.
 */
package com.jalbedor.sm_fl.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;

public class DownloadHelper {

    /**
     * Id of the newest enqueued download, shared by all instances; it stays 0 until startDownload
     * runs.
     */
    private static long downloadId;
    /**
     * Every constructor assigns this, so the newest helper's settings also decide which file name
     * handleDownloadResult looks for.
     */
    private static DownloadConfig config;
    private Context context;
    private DownloadManager downloadManager;
    private DownloadManager.Request request;

    public DownloadHelper(Context context, DownloadConfig config) {
        Timer timer = new Timer();
        this.context = context;
        this.config = config;
    }

    /**
     * 进入安装页面
     *
     * @param context
     */
    public static void handleDownloadResult(Context context) {
        // Queries the download recorded in downloadId. Paused, pending and running states, and an
        // empty cursor, do nothing, so the caller can check again later.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = downloadManager.query(query);
        if (c == null) {
            return;
        } else {
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        //正在下载
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), config.getFileName());
                        // Rebuilds the same path startDownload saved to, and posts the install to
                        // the calling thread's Looper with zero delay, so it runs after the
                        // current message.
                        new Handler().postDelayed(new ApkInstallRunnable(file, context), 0);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        //下载失败
                        Toast.makeText(context.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        }
        c.close();
    }

    public static long getDownloadId() {
        return downloadId;
    }

    /**
     * Sends one message for the given id, with what set to 0 and the percentage in arg1; it sends
     * none when the cursor is empty. The product is taken in long before dividing, so large files
     * do not overflow; for example, 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 =
     * 25.
     */
    public static void queryProgress(final Activity activity, final Handler handler, final long downloadId) {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);//执行查询
        if (cursor == null) {
            return;
        }
        if (cursor != null && cursor.moveToFirst()) {
            int byte_so_far = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));  //进而算出下载进度
            // Until the size is known (total -1 or 0) the progress is 0, and the caller polls on.
            int progress = total > 0 ? (int) ((cursor.getLong(byte_so_far)) * 100L / total) : 0;
            Message message = new Message();
            message.what = 0;
            message.arg1 = progress;
            handler.sendMessage(message);
        }
        cursor.close();
    }

    /**
     * Checks the settings before enqueueing anything; a null or empty URL or file name throws
     * DownloadException.
     */
    public void startDownload() throws DownloadException {
        Log.d("already:", "createdDownload");
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (TextUtils.isEmpty(config.getUrl())) {
            throw new DownloadException("file path is null");
        }
        request = new DownloadManager.Request(Uri.parse(config.getUrl()));
        if (TextUtils.isEmpty(config.getFileName())) {
            throw new DownloadException("file name is null");
        }
        // handleDownloadResult rebuilds this same public Downloads path from the file name to find
        // the finished file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, config.getFileName());
        request.setAllowedOverRoaming(config.isAllowedOverRoaming());
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays visible while downloading and after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle(config.getTitle());
        request.setDescription(config.getTitle());
        // Replaces the static id, so later lookups through downloadId follow only this download.
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Fluent settings holder; each setter returns this so calls can be chained, and roaming is
     * allowed unless turned off.
     */
    public static class DownloadConfig {
        private String title;
        private String url;
        private String fileName;
        private boolean allowedOverRoaming = true;

        public DownloadConfig setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAllowedOverRoaming() {
            return allowedOverRoaming;
        }

        public DownloadConfig setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadConfig setAllowedOverRoaming(boolean allowedOverRoaming) {
            this.allowedOverRoaming = allowedOverRoaming;
            return this;
        }

    }

    /**
     * Inner, non-static class, so each instance needs an enclosing DownloadHelper, which
     * startDownload provides.
     */
    public class DownloadException extends Exception {
        public DownloadException(String message) {
            super(message);
        }
    }

}
