// Stand-in for the Tencent GDT ad SDK (com.qq.e): error code and message.
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The "no ad" answer a stand-in load gives when its network is told to fail. */
    public static AdError noAd() {
        return new AdError(5004, "no ad");
    }
}
