/*
 * Callback with a single no-argument completion hook.
 */
package com.minetra.freenote.contract;

public interface VoidCallback {
    void onComplete();
}
