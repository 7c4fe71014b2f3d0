/*
 * Empty marker interface: it declares no methods, so implementers owe no behaviour.
 */
package com.dallara.ad.download.engine.task;

public interface DownloadJob{}
