// Stand-in for the obfuscated Pangle (ByteDance socialbase) downloader, reached only from dead AdUtils helpers: the download engine; no downloads exist, so e(id) answers null.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a(Context context) {
        return INSTANCE;
    }

    public b.g.a.e.a.f.i0 e(int downloadId) {
        return null;
    }
}
