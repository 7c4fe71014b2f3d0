/*
 * Exception carrying a numeric error code alongside its message for feed-ad loading.
 */
package com.sylavex.cooperativestorelib.main.interfaces;

public class LoadMaterialError extends Exception {

    public int code;

    public LoadMaterialError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
