/*
 * Type handed out by DownloadManager2.getInstance; it declares no methods.
 */
package com.dallara.ad.download.engine;

public interface DownloadService2 {
}
