// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: an installer starter; nothing is installed here, so a() answers false.
package com.ss.android.socialbase.appdownloader.d;

import android.content.Context;

public abstract class a_2 {
    protected final Context context;
    protected final b.g.a.e.a.h.a_2 setting;
    protected final String savePath;

    public a_2(Context context, b.g.a.e.a.h.a_2 setting, String savePath) {
        this.context = context;
        this.setting = setting;
        this.savePath = savePath;
    }

    /** Whether the install screen could be started. */
    public boolean a() {
        return false;
    }
}
