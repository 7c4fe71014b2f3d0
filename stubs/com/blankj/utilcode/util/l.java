// Stand-in for blankj utilcode's NetworkUtils.OnNetworkStatusChangedListener under its obfuscated name (com.blankj.utilcode.util.l).
package com.blankj.utilcode.util;

public interface l {
    void onDisconnected();

    void onConnected(k networkType);
}
