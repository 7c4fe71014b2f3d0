// Stand-in for the obfuscated Pangle (ByteDance socialbase) downloader, reached only from dead AdUtils helpers: the application context.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class f_2 {
    public static Context n() {
        return Utils.getApp();
    }
}
