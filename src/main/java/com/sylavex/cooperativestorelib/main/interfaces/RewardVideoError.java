/*
 * Exception pairing a numeric code with a message for a failed video attempt.
 */
package com.sylavex.cooperativestorelib.main.interfaces;

public class RewardVideoError extends Exception {

    public int code;

    public RewardVideoError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
