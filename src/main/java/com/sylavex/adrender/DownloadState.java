package com.sylavex.adrender;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * State shared by the store page's file download (WebviewActivity) and the app-installed check
 * for the shopping links.
 */
public class DownloadState {

    /** Bytes already reported at the last progress post. */
    public static int downloadOffset;

    /** Last progress pushed to the page. */
    public static int progress;

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
