// Stand-in for the Sigmob ad SDK (com.sigmob.windad): error code and message.
package com.sigmob.windad;

public class WindAdError {

    public static final WindAdError ERROR_NO_AD = new WindAdError(200000, "no ad");

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
