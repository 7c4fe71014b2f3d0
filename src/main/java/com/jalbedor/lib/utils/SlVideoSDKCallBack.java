package com.jalbedor.lib.utils;

import android.app.Activity;
import android.content.Intent;

import com.jalbedor.login.ui.check.NetworkChecker;

/**
 * The app's sign-in hook for the member centre (named there by the "clsName" extra): sign-in is
 * available, needs no preparation, and checkPermission opens the app's login screen for request
 * code 10010.
 */
public class SlVideoSDKCallBack implements NetworkChecker {

    public SlVideoSDKCallBack() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void prepare(Activity activity) {
    }

    @Override
    public boolean checkPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.minetra.freenote.activity.login.LoginActivity");
        activity.startActivityForResult(intent, 10010);
        return true;
    }
}
