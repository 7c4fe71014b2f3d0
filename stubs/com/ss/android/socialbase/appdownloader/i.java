// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: the downloader's app settings; no file-provider authority is configured, so d() answers "".
package com.ss.android.socialbase.appdownloader;

public class i {
    private static final i INSTANCE = new i();

    public static i n() {
        return INSTANCE;
    }

    /** The file-provider authority. */
    public String d() {
        return "";
    }
}
