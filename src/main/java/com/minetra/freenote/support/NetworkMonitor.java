/*
 * Lazily created singleton that reports whether the device has an active, connected network. It
 * uses a ConnectivityManager fetched once from the application context when the instance is built.
 * Double-checked locking on a volatile field ensures that concurrent first calls construct one
 * instance.
 */
package com.minetra.freenote.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.minetra.freenote.application.FreenoteApplication;

public class NetworkMonitor {

    private static volatile NetworkMonitor instance;
    /**
     * Read during construction, so the application context must be available before the first
     * getInstance call.
     */
    private Context context = FreenoteApplication.getAppContext();
    private ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the service or the active network is missing.
     */
    public boolean isConnected() {

        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
