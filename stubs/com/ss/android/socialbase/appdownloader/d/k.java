// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: one installer type (see d.a_2).
package com.ss.android.socialbase.appdownloader.d;

import android.content.Context;

public class k extends a_2 {
    public k(Context context, b.g.a.e.a.h.a_2 setting, String savePath) {
        super(context, setting, savePath);
    }
}
