/*
 * Hands a caller the parsed result through onSuccess, or a bare onFailure that carries no detail.
 */
package com.minetra.freenote.model;

public interface ResultCallback<T> {
    void onSuccess(T t);
    void onFailure();
}
