// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: whether the app may install packages from unknown sources.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;

public class f_2 {
    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }
}
