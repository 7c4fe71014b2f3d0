package com.jalbedor.baselibrary.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts from anywhere in the app.
 */
public class ToastUtils {
    /** Shows a short toast with the application context (on the main thread). */
    public static void allShow(final String msg) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
