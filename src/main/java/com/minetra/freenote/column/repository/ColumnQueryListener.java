/*
 * Delivers a greenDAO async loadAll back to a caller. When the operation finishes without failure,
 * the loaded columns are sorted in their natural order and passed to the wrapped listener. A
 * failed load produces no callback.
 */
package com.minetra.freenote.column.repository;

import com.minetra.freenote.bean.Column;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

class ColumnQueryListener implements AsyncOperationListener {
    final ColumnManager.ColumnListListener listener;

    ColumnQueryListener(LocalColumnRepository owner, ColumnManager.ColumnListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        if (operation.isCompleted() && !operation.isFailed()) {
            List<Column> notes = (List<Column>) operation.getResult();
            // Sorts in place, which relies on Column being Comparable.
            Collections.sort(notes);
            listener.onColumnsLoaded(notes);
        }
    }
}
