/*
 * Builds and posts one notification per download from a DownloadInfo2, keeping a
 * NotificationCompat builder per task id so later updates edit the same notification. The status
 * picks the title, text, progress bar and tap action. Status 2 shows megabytes done with a tap
 * sending type 101 to DownloadService, status 4 sends type 102, and status 5 opens or installs the
 * finished file. The notification id and PendingIntent request code are both createAt cast to int,
 * so each download replaces its own earlier notification.
 */
package com.dallara.ad.sd.dl.extral;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dallara.ad.sd.download.AdUtils;
import com.dallara.ad.sd.download.DownloadService;
import com.dallara.ad.sd.dl.model.DownloadInfo2;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NotificationHelper {
    /**
     * Keyed by task id; this class never removes a builder once stored.
     */
    public Map<String, NotificationCompat.Builder> builders = new HashMap<>();
    public Context context;
    public NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService("notification");
    }

    public void updateNotification(DownloadInfo2 info) {
        try {
            // Infos with withNotify false never post or change a notification.
            if (!info.withNotify) {
                return;
            }
            String url = info.icon;
            String process = info.title;
            String fileName;
            if (!TextUtils.isEmpty(process)) {
                fileName = process;
            } else {
                // Only fileName gets this fallback; process keeps the raw title, which statuses 4
                // and default show as the notification title.
                fileName = "精彩内容";
            }
            long size = info.size;
            long progress = info.progress;
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                NotificationCompat.Builder builder = this.builders.get(info.taskId);
                if (builder == null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // From API 26 a builder needs a channel id; this uses pxdl, which must
                        // already exist for the notification to be shown.
                        builder = new NotificationCompat.Builder(this.context, "pxdl");
                    } else {
                        builder = new NotificationCompat.Builder(this.context);
                    }
                    this.builders.put(info.taskId, builder);
                }
                // Locale.US fixes the decimal point as '.' so Float.parseFloat can read the text
                // back; e.g. 512000 bytes give 0.488 MB, formatted as .49 and parsed to 0.49.
                DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                float floatValue = Float.parseFloat(decimalFormat.format(info.progress / 1024.0f / 1024.0f));
                float floatValue2 = Float.parseFloat(decimalFormat.format(info.size / 1024.0f / 1024.0f));
                String valueOf = "" + floatValue;
                String valueOf2 = "" + floatValue2;
                // The 0. prefix is added only when the value is below 1 and its string lacks 0.;
                // for 0.49 the string already reads 0.49, so it is used as is.
                String str = floatValue < 1.0f && !String.valueOf(floatValue).contains("0.") ? ("0." + floatValue) : valueOf;
                String str2 = floatValue2 < 1.0f && !String.valueOf(floatValue2).contains("0.") ? ("0." + floatValue2) : valueOf2;
                String str3 = "总大小:" + str2 + "MB";
                String str4 = "已完成:" + str + "MB,";
                String text = "";
                PendingIntent pendingIntent = null;
                Intent intent = null;
                File file = new File(info.path);
                new Bundle();
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                switch (info.status) {
                    // Status 1 posts nothing: the label is built and discarded, and the method
                    // returns before notify.
                    case 1:
                        new StringBuilder().append("开始下载 ").append(fileName).toString();
                        return;
                    case 2:
                        process = new StringBuilder().append("正在下载 ").append(fileName).toString();
                        // Size and progress are both cast to int byte counts for the bar.
                        builder.setProgress((int) size, (int) progress, false);
                        text = str4 + str3;
                        intent = new Intent(this.context, DownloadService.class);
                        intent.putExtra("id", info.taskId);
                        intent.putExtra("type", 101);
                        // The tap sends this task id with type 101 to DownloadService; the request
                        // code is createAt, the same number as the notification id.
                        pendingIntent = PendingIntent.getService(this.context, (int) info.createAt, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
                        break;
                    case 3:
                        process = new StringBuilder().append("等待下载 ").append(fileName).toString();
                        break;
                    // Status 4 keeps the raw title as process and shows 继续下载 as text, with a tap
                    // that sends type 102.
                    case 4:
                        intent = new Intent(this.context, DownloadService.class);
                        intent.putExtra("id", info.taskId);
                        intent.putExtra("type", 102);
                        text = "继续下载";
                        pendingIntent = PendingIntent.getService(this.context, (int) info.createAt, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
                        break;
                    case 5: {
                        process = new StringBuilder().append(fileName).append(" 下载完成").toString();
                        int i3 = (int) size;
                        builder.setProgress(i3, i3, false);
                        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        String path = info.path;
                        // If the finished file is gone, nothing is posted and any earlier
                        // notification stays as it was.
                        if (!file.exists()) {
                            return;
                        }
                        PackageManager packageManager = this.context.getPackageManager();
                        PackageInfo packageArchiveInfo;
                        try {
                            packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 5);
                        } catch (Exception e) {
                            e.printStackTrace();
                            packageArchiveInfo = null;
                        }
                        // A file the package manager cannot read as an archive gets an open-file
                        // intent; when none is built the notification is cancelled.
                        if (packageArchiveInfo == null) {
                            intent = AdUtils.buildOpenFileIntent(this.context, path);
                            if (intent == null) {
                                this.manager.cancel((int) info.createAt);
                            }
                        } else {
                            // With autoInstall false an archive leaves intent null, so this update
                            // sets no tap action.
                            if (!info.autoInstall) {
                                break;
                            }
                            // On API 26 and later without install permission, this app's
                            // unknown-sources settings page opens at once, and the install intent
                            // is still attached to the notification.
                            if (Build.VERSION.SDK_INT >= 26 && !this.context.getPackageManager().canRequestPackageInstalls()) {
                                Context context2 = this.context;
                                Uri parse = Uri.parse("package:" + context2.getPackageName());
                                Intent intent7 = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", parse);
                                intent7.addFlags(268435456);
                                context2.startActivity(intent7);
                            }
                            intent = AdUtils.buildInstallIntent(this.context, file);
                        }
                        pendingIntent = PendingIntent.getActivity(this.context, (int) info.createAt, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
                        break;
                    }
                    case 6:
                        process = new StringBuilder().append(fileName).append(" 下载失败").toString();
                        break;
                    default:
                        break;
                }
                // Because builders are reused, one that gets no new content intent or progress
                // keeps those set by an earlier status.
                if (intent != null) {
                    builder.setContentIntent(pendingIntent);
                }
                builder.setAutoCancel(true);
                builder.setContentTitle(process).setContentText(text);
                builder.setDefaults(4);
                // The notification reflects the builder's whole current state, including fields
                // set by earlier calls for this task.
                Notification notification = builder.getNotification();
                this.manager.notify((int) info.createAt, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
