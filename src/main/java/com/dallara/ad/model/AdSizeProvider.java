/*
 * Supplies an ad slot's width, height and refresh interval to callers.
 */
package com.dallara.ad.model;

public interface AdSizeProvider {
    int getSlotWidth();

    int getSlotHeight();

    int getRefreshInterval();
}
