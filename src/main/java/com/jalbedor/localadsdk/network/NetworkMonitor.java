/*
 * Process-wide connectivity checker that also wires the ad manager to network changes. getInstance
 * must first be called with a context, because the constructor takes the ConnectivityManager from
 * it. register stops the listener if it starts offline, then pauses it on loss and tells it of
 * reconnects and type changes. It uses NetworkChangeCallback above API 21 and a connectivity
 * broadcast receiver otherwise.
 */
package com.jalbedor.localadsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.jalbedor.localadsdk.controller.AdManager;

public class NetworkMonitor {
    private static volatile NetworkMonitor instance = null;
    private static Context appContext = null;
    private BroadcastReceiver receiver;
    private NetworkChangeCallback changeCallback;
    private ConnectivityManager connectivityManager;

    private NetworkMonitor() {


        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Every call replaces the static appContext, even after the instance exists. The last context
     * passed is the one register uses for the receiver, while the ConnectivityManager stays the
     * one built from the first call's context.
     */
    public static NetworkMonitor getInstance(Context context) {
        appContext = context;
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
     * True only when an active network exists and reports itself connected; a missing service or
     * no active network gives false.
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


    /**
     * listener must be an AdManager, as each call casts it; if the device is offline at
     * registration, stop() runs before any callback is set up.
     */
    public void register(final NetworkStateListener listener) {

        if (!isConnected()) {
            if (listener != null) {
                ((AdManager) listener).stop();
            }
        }

        // Strictly greater than LOLLIPOP, so API 21 itself takes the broadcast path. The callback
        // object is reused across calls, with its listener replaced each time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (changeCallback == null) {
                changeCallback = new NetworkChangeCallback();
            }
            changeCallback.setListener(listener);
            if (connectivityManager != null) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                // A default NetworkRequest; from then on the callback's onAvailable,
                // onCapabilitiesChanged and onLost drive the listener.
                connectivityManager.requestNetwork(request, changeCallback);
            }
        } else {
            final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Wi-Fi gives onEvent(1), any other connected type gives onEvent(2), and no connection
            // gives pause().
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        return;
                    }

                    if (connectivityManager == null) {
                        return;
                    }

                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (listener != null) {
                                ((AdManager) listener).onEvent(1);
                            }
                        } else {
                            if (listener != null) {
                                ((AdManager) listener).onEvent(2);
                            }
                        }
                    } else {
                        if (listener != null) {
                            ((AdManager) listener).pause();
                        }
                    }

                }
            };


            if (appContext != null) {
                appContext.registerReceiver(receiver, filter);
                // onNetworkConnected is called right after registering, whether or not a network
                // is up.
                if (listener != null) {
                    ((AdManager) listener).onNetworkConnected();
                }
            }

        }

    }


    /**
     * Empty marker type; the shown code accepts only AdManager as an implementation.
     */
    public interface NetworkStateListener {

    }
}
