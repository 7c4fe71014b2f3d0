package com.jalbedor.sdk_3.util;

/**
 * Registration of the third ad SDK with the app process; unRegister undoes it at termination.
 * No such SDK is linked into this build, so there is nothing registered.
 */
public class SDKHelper {
    private static final SDKHelper INSTANCE = new SDKHelper();

    public static SDKHelper newInstance() {
        return INSTANCE;
    }

    public void unRegister() {
    }
}
