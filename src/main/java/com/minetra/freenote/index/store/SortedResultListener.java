/*
 * Handles completion the same way as AsyncResultListener. A successful, non-empty result is sorted
 * in place by NoteIndex's natural order and sent to onLoadSucceeded; a failed operation or an
 * empty or null list goes to onLoadFailed.
 */
package com.minetra.freenote.index.store;

import com.minetra.freenote.bean.NoteIndex;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

class SortedResultListener implements AsyncOperationListener {
    final IndexCallbacks.ServerQueryCallback callback;

    SortedResultListener(DbIndexStore store, IndexCallbacks.ServerQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        if (operation.isCompletedSucessfully()) {
            // The unchecked cast expects the operation to be a list query or loadAll of NoteIndex.
            List<NoteIndex> indexes = (List<NoteIndex>) operation.getResult();
            if (indexes != null && indexes.size() > 0) {
                Collections.sort(indexes);
                callback.onLoadSucceeded(indexes);
            } else {
                callback.onLoadFailed();
            }
        } else {
            callback.onLoadFailed();
        }
    }

}
