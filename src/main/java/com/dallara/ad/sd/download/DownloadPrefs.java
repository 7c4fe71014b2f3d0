package com.dallara.ad.sd.download;

/**
 * Where download state of the current week is kept (SharedPreferences "pxdl.sp.<week>"), through
 * AdUtils.
 */
public class DownloadPrefs {

    public static String getName() {
        return AdUtils.getWeeklySpName();
    }

    public static int getMode() {
        return AdUtils.getSdkVersionCode();
    }
}
