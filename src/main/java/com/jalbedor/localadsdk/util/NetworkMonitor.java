/*
 * Wraps the network package's connectivity monitor as a process-wide singleton. The first
 * getInstance call fixes the context the inner monitor is built with, and later contexts are
 * ignored. addListener registers with that inner monitor, and isNetworkAvailable asks it.
 */
package com.jalbedor.localadsdk.util;

import android.content.Context;

/** Connectivity watch (network.NetworkMonitor) under the names the ad manager uses. */
public class NetworkMonitor {

    /**
     * Extends the inner listener type so that register accepts it; onEvent is an extra callback
     * declared here.
     */
    public interface NetworkListener extends com.jalbedor.localadsdk.network.NetworkMonitor.NetworkStateListener {
        void onEvent(int what);
    }

    private static NetworkMonitor instance;
    private final com.jalbedor.localadsdk.network.NetworkMonitor monitor;

    private NetworkMonitor(Context context) {
        monitor = com.jalbedor.localadsdk.network.NetworkMonitor.getInstance(context);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public void addListener(NetworkListener listener) {
        monitor.register(listener);
    }

    public boolean isNetworkAvailable() {
        return monitor.isConnected();
    }
}
