/*
 * Opens the system installer for an APK at dirPath/fileName. run checks the file and the WebView's
 * context, builds an ACTION_VIEW intent, picks the URI form by API level and then starts the
 * activity.
 */
package com.sylavex.adrender;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sylavex.cooperativestorelib.main.FLSManager;

import java.io.File;

public final class InstallApkRunnable implements Runnable {
    public final WebView webView;
    public final String dirPath;
    public final String fileName;

    public InstallApkRunnable(WebView webView, String dirPath, String fileName) {
        this.webView = webView;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Context context = webView.getContext();
        File file = new File(dirPath + "/" + fileName);

        // Returns silently when the file is missing or the WebView has no context, and no result
        // reaches the page.
        if (!file.exists()) return;
        if (context == null) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the WebView's context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        String mimeType = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(FLSManager.getInstance().application, FLSManager.getInstance().application.getPackageName() + ".HHFileProvider", file);
            String packageName = FLSManager.getInstance().application.getPackageName();
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ContentResolver cR = context.getContentResolver();
            mimeType = cR.getType(uri);
        } else {
            mimeType = "application/vnd.android.package-archive";
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, mimeType);
        context.startActivity(intent);
    }
}
