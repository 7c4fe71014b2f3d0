/*
 * Tunable settings for the download engine, read by DownloadManager2.
 */
package com.dallara.ad.sd.dl.config;

import com.dallara.ad.sd.dl.db.DownloadStore;

public class DownloadConfig {
    public int connectTimeout = 30 * 1000;
    public int readTimeout = 30 * 1000;
    public int maxConcurrent = 3;
    /**
     * maxConcurrent × threadsPerTask sizes the manager's shared pool: 3 × 2 = 6 threads.
     */
    public int threadsPerTask = 2;
    /**
     * When left null, the manager creates a DownloadDao with this config.
     */
    public DownloadStore store;
    public String dbName = "modloadlv2.db";
    public int retryCount = 2;
    public int maxRedirects = 5;

    public String getHttpMethod() {
        return "GET";
    }
    public int getThreadsPerTask() {
        return threadsPerTask;
    }
}
