// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: ROM checks; no vendor-specific installer path is taken, so both answer false.
package com.ss.android.socialbase.appdownloader.l;

public class e_2 {
    public static boolean b() {
        return false;
    }

    public static boolean c() {
        return false;
    }
}
