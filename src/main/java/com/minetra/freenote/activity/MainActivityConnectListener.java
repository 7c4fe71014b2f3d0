/*
 * Network callback that MainActivity hands to g_2.a. Each connection calls loadWelfare until the
 * welfare button has been shown; a disconnection does nothing.
 */
package com.minetra.freenote.activity;

import com.blankj.utilcode.util.k;
import com.blankj.utilcode.util.l;

class MainActivityConnectListener implements l {
    final MainActivity activity;
    MainActivityConnectListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConnected(k networkType) {
        if (!activity.welfareShown) {
            activity.loadWelfare();
        }
    }
    @Override
    public void onDisconnected() {
    }
}
