/*
 * Callback contract for resetting, setting and verifying a lock password.
 */
package com.minetra.freenote.activity.my.settings.lock.b;

public interface PasswordListener {
    void onReset();
    void onPasswordSet(String password);
    void onPasswordVerify(String password);
}
