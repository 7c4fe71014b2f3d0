/*
 * Receives the storage permission result requested in initViews. A grant runs initSdk now; a
 * refusal stores "isRefuse", so later launches call initSdk without asking.
 */
package com.minetra.freenote.activity;

import com.blankj.utilcode.util.SPStaticUtils;

import io.reactivex.functions.Consumer;

class PermissionResultConsumer implements Consumer {
    final MainActivity activity;
    PermissionResultConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value is cast to Boolean, so an item of any other type throws
        // ClassCastException.
        boolean granted = (Boolean) o;
        if (!granted) {
            SPStaticUtils.put("isRefuse", true);
        } else {
            activity.initSdk();
        }
    }
}
