/*
 * Runnable that starts the system installer intent that AdUtils builds for a downloaded APK file.
 */
package com.jalbedor.sm_fl.helper;

import android.content.Context;

import com.dallara.ad.sd.download.AdUtils;

import java.io.File;

/** Opens the system installer for a downloaded APK. */
public class ApkInstallRunnable implements Runnable {

    public final File file;
    public final Context context;

    public ApkInstallRunnable(File file, Context context) {
        this.file = file;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            context.startActivity(AdUtils.buildInstallIntent(context, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
