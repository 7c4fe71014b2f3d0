/*
 * Reacts to two kinds of system broadcast for the download service. On a package being added or
 * replaced it reads completed downloads from the host's store and sends an install event for each
 * one whose package name matches and whose status is 5. On a connectivity change it resumes
 * pending downloads when the network is type 1; on a mobile network with jobs running it pauses
 * them all and opens PxActivity as a dialog. Both branches cast host to DownloadManager2, so the
 * host must be one.
 */
package com.dallara.ad.sd.dl.extral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallara.ad.clear.PxActivity;

import com.dallara.ad.sd.download.AdUtils;
import com.dallara.ad.sd.download.DownloadService;
import com.dallara.ad.sd.dl.db.DownloadDao;
import com.dallara.ad.download.engine.DownloadManager2;
import com.dallara.ad.download.engine.DownloadService2;
import com.dallara.ad.sd.dl.model.DownloadInfo2;

import java.util.List;

public class Iwatch extends BroadcastReceiver {
    /**
     * Time of the last handled install broadcast; starting at 0 means the first one is always
     * handled.
     */
    public long lastInstallTime = 0;
    public DownloadService2 host;

    public Iwatch(DownloadService2 host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName;
        boolean flag;
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()) || "android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {
            // Drops the first eight characters of the data string, the package: scheme prefix,
            // leaving the package name.
            pkgName = intent.getDataString().substring(8);
            if (pkgName == null) {
                return;
            }
            // Broadcasts within 2000 ms of the last handled one are ignored whatever their
            // package; e.g. one arriving 1500 ms later is dropped and lastInstallTime does not
            // move.
            if (System.currentTimeMillis() - this.lastInstallTime >= 2000) {
                this.lastInstallTime = System.currentTimeMillis();
                String str = "install received package======>" + pkgName;
                List<DownloadInfo2> queryCompleted = ((DownloadDao) ((DownloadManager2) this.host).store).queryCompleted();
                for (int index = 0; index < queryCompleted.size(); index++) {
                    // Only entries already at status 5 are reported, and each matching entry gets
                    // its own report.
                    if (pkgName.equals(queryCompleted.get(index).pkgName) && queryCompleted.get(index).status == 5) {
                        AdUtils.sendEventReports("install", context, queryCompleted.get(index));
                    }
                }
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(intent.getAction())) {
            try {
                NetworkInfo info = AdUtils.getActiveNetworkInfo2(context);
                // With no connected network nothing happens, so losing the connection never pauses
                // jobs here.
                flag = info != null && info.isConnected();
                if (flag) {
                    info = AdUtils.getActiveNetworkInfo2(context);
                    flag = info != null && info.isAvailable() && info.getType() == 1;
                    if (flag) {
                        DownloadService.resumePending(context);
                    } else {
                        info = AdUtils.getActiveNetworkInfo2(context);
                        if (info != null) {
                            if (info.isAvailable()) {
                                int type = info.getType();
                                // On a metered (mobile) network running downloads stop, and
                                // PxActivity asks whether to go on (its confirm resumes them).
                                DownloadManager2 manager = (DownloadManager2) this.host;
                                if (type == ConnectivityManager.TYPE_MOBILE && !manager.runningJobs.isEmpty()) {
                                    manager.pauseAll();
                                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's
                                    // context is not an activity.
                                    context.startActivity(new Intent(context, PxActivity.class).putExtra("type", "dialog")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures in the connectivity branch are only logged; the install branch has no
                // such catch.
                e.printStackTrace();
            }
        }
    }
}
