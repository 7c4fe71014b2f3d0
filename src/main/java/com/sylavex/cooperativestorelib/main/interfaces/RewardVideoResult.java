/*
 * Wraps the status of a finished video; only status 1 counts as a verified reward.
 */
package com.sylavex.cooperativestorelib.main.interfaces;

public class RewardVideoResult {

    /** 1 = the reward was earned. */
    public int status;

    public RewardVideoResult(int status) {
        this.status = status;
    }

    public boolean isVerified() {
        return status == 1;
    }
}
