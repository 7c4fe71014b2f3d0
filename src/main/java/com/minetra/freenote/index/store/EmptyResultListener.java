/*
 * Async operation listener that ignores every completion, failures included, and keeps no
 * reference to the store it is given.
 */
package com.minetra.freenote.index.store;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

class EmptyResultListener implements AsyncOperationListener {

    EmptyResultListener(DbIndexStore store) {
    }

    @Override
    public void onAsyncOperationCompleted(AsyncOperation operation) {
    }

}
