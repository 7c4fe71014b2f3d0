// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: the custom installer type (see d.a_2).
package com.ss.android.socialbase.appdownloader.d;

import android.content.Context;

import org.json.JSONObject;

public class c_2 extends a_2 {
    private final JSONObject report;

    public c_2(Context context, b.g.a.e.a.h.a_2 setting, String savePath, JSONObject report) {
        super(context, setting, savePath);
        this.report = report;
    }
}
