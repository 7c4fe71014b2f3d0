// Stand-in for blankj utilcode's NetworkUtils.NetworkType under its obfuscated name (com.blankj.utilcode.util.k); same constants in the same order.
package com.blankj.utilcode.util;

public enum k {
    NETWORK_ETHERNET,
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO;

    static k of(NetworkUtils.NetworkType type) {
        return type == null ? NETWORK_UNKNOWN : valueOf(type.name());
    }
}
