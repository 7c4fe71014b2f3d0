/*
 * Holder with one public field referencing an Iwatch broadcast receiver instance.
 */
package com.dallara.ad.sd.dl.extral;

public class WatchHolder {
    public Iwatch receiver;
}
