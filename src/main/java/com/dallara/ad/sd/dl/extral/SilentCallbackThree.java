/*
 * Discards any HTTP result: onSuccess and onFailure are both empty, so no outcome is handled.
 */
package com.dallara.ad.sd.dl.extral;

import ad.net.HttpCallback;

public final class SilentCallbackThree extends HttpCallback<Object> {
    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailure(Throwable th, int i, String str) {
    }
}
