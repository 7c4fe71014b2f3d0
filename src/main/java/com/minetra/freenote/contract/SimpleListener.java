/*
 * Callback pair that signals the start and the end of an operation.
 */
package com.minetra.freenote.contract;

public interface SimpleListener {
    void onStart();

    void onEnd();
}
