/*
 * Empty interface implemented by DownloadDao; it declares no methods.
 */
package com.dallara.ad.sd.dl.db;

public interface DownloadStore {
}
