/*
 * Turns ConnectivityManager network callbacks into calls on the ad manager: a new network resumes
 * it, a lost one pauses it, and a validated switch between Wi-Fi and other transports reports the
 * new type. Each call is posted to the main looper, so the listener runs on the main thread while
 * networkType is updated on the callback thread. The listener given to setListener must be an
 * AdManager, since every call casts it.
 */
package com.jalbedor.localadsdk.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jalbedor.localadsdk.controller.AdManager;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    private NetworkMonitor.NetworkStateListener listener;

    // 0: 无网络, 1: wifi, 2: 移动网络
    private int networkType = 2;

    /**
     * Only post() is used and no messages are sent, so handleMessage has nothing to do.
     */
    private MainHandler mainHandler = new MainHandler(Looper.getMainLooper());

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    ((AdManager) listener).onNetworkConnected();
                }
            }
        });

    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Only validated networks count. networkType starts at 2, so the first validated non-Wi-Fi
        // change sends no event while the first Wi-Fi one sends onEvent(1); after a loss it is 0,
        // and either transport sends its event.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if (networkType != 1) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                ((AdManager) listener).onEvent(1);
                            }
                        }
                    });

                    networkType = 1;
                }
            } else {
                if (networkType != 2) {

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                ((AdManager) listener).onEvent(2);
                            }
                        }
                    });

                    networkType = 2;
                }
            }
        }


    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    ((AdManager) listener).pause();
                }
            }
        });

        // Reset to 0 so the next validated capability change reports its type even if it matches
        // the type before the loss.
        networkType = 0;
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        // Only the state is reset; the listener is not told.
        networkType = 0;
    }

    public void setListener(NetworkMonitor.NetworkStateListener listener) {
        this.listener = listener;
    }


    private static class MainHandler extends Handler{
        public MainHandler( Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

        }
    }
}
