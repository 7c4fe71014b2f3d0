// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: report-config lookup; no config values are known, so it answers null.
package com.ss.android.socialbase.appdownloader.l;

import com.ss.android.socialbase.appdownloader.n;

public class b_2 {
    public static n.a_2 a(String configName) {
        return null;
    }
}
