// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: the installer type with a content directory and file name (see d.a_2).
package com.ss.android.socialbase.appdownloader.d;

import android.content.Context;

public class g_2 extends a_2 {
    private final String dir;
    private final String fileName;

    public g_2(Context context, b.g.a.e.a.h.a_2 setting, String savePath, String dir, String fileName) {
        super(context, setting, savePath);
        this.dir = dir;
        this.fileName = fileName;
    }
}
