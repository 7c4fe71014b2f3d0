// Stand-in for blankj utilcode's ThreadUtils main-thread helpers under an obfuscated name (com.blankj.utilcode.util.q).
package com.blankj.utilcode.util;

import android.os.Handler;

public final class q {
    private q() {
    }

    public static void a(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    public static Handler e() {
        return ThreadUtils.getMainHandler();
    }
}
