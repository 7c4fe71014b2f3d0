// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: notification permission check, answered by NotificationManagerCompat.
package com.ss.android.socialbase.appdownloader.j;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

public class d_2 {
    public static boolean a() {
        try {
            return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        } catch (Exception e) {
            return false;
        }
    }
}
