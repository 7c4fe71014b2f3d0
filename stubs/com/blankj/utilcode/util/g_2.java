// Stand-in for an obfuscated blankj utilcode helper (com.blankj.utilcode.util.g_2): stored values in the default SPUtils file (through SPStaticUtils), password hashing and network state.
package com.blankj.utilcode.util;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(String key, boolean defValue) {
        return SPStaticUtils.getBoolean(key, defValue);
    }

    public static int a(String key, int defValue) {
        return SPStaticUtils.getInt(key, defValue);
    }

    public static String a(String key, String defValue) {
        return SPStaticUtils.getString(key, defValue);
    }

    public static void b(String key, boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static void b(String key, int value) {
        SPStaticUtils.put(key, value);
    }

    public static void b(String key, String value) {
        SPStaticUtils.put(key, value);
    }

    public static boolean c(String key) {
        return SPStaticUtils.getBoolean(key);
    }

    public static int d(String key) {
        return SPStaticUtils.getInt(key);
    }

    public static String e(String key) {
        return SPStaticUtils.getString(key);
    }

    /** One-way hash of a password (MD5, hex). */
    public static String b(String plain) {
        return EncryptUtils.encryptMD5ToString(plain);
    }

    /** Whether the network is connected. */
    public static boolean e() {
        return NetworkUtils.isConnected();
    }

    public static void a(NetworkUtils.OnNetworkStatusChangedListener listener) {
        NetworkUtils.registerNetworkStatusChangedListener(listener);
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
