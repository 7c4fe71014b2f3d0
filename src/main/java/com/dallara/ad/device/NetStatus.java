/*
 * Enumerates network states, each constant paired with an integer code.
 */
package com.dallara.ad.device;

public enum NetStatus {
    noNetStatus(0),
    wifiNetStatus(1),
    threeGNetStatus(2),
    twoGNetStatus(3),
    fourNetStatus(4);

    NetStatus(int value) {
    }
}
