// Stand-in for the Pangle (ByteDance socialbase) downloader's DownloadInfo, reached only from dead AdUtils helpers: a plain record of one download.
package com.ss.android.socialbase.downloader.model;

import java.util.HashMap;
import java.util.Map;

public class DownloadInfo {
    public int id;
    public String title = "";
    public String savePath = "";
    public String tempPath = "";
    public String name = "";
    public String networkQuality = "";
    public long totalBytes;
    public long curBytes;
    public int chunkCount;
    public int status;
    public final Map<String, String> extras = new HashMap<>();

    /** id */
    public int Q() {
        return id;
    }

    /** total bytes */
    public long B0() {
        return totalBytes;
    }

    /** current bytes */
    public long v() {
        return curBytes;
    }

    /** chunk count */
    public int s() {
        return chunkCount;
    }

    /** app name (title) */
    public String A0() {
        return title;
    }

    /** network quality */
    public String d0() {
        return networkQuality;
    }

    /** save directory */
    public String q0() {
        return savePath;
    }

    /** file name */
    public String c0() {
        return name;
    }

    /** status */
    public int l0() {
        return status;
    }

    /** temporary path */
    public String u0() {
        return tempPath;
    }

    /** an extra value by key, null when absent */
    public String a(String key) {
        return extras.get(key);
    }
}
