// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: the content URI of a downloaded file (FileProvider, else a file URI).
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class g_2 {
    public static Uri a(int downloadId, b.g.a.e.a.f.i0 fileDownload, Context context, String authority, File file) {
        if (!TextUtils.isEmpty(authority)) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (Exception ignored) {
            }
        }
        return Uri.fromFile(file);
    }
}
