// Stand-in for an obfuscated blankj utilcode helper (com.blankj.utilcode.util.g_2): registers a listener of the obfuscated type l for NetworkUtils network status changes, the network type passed on as k.
package com.blankj.utilcode.util;

public final class g_2 {
    private g_2() {
    }

    public static void a(final l listener) {
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                listener.onDisconnected();
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                listener.onConnected(k.of(networkType));
            }
        });
    }
}
