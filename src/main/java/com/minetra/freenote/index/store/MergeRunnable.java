/*
 * Runs mergeFromServer for one network reply while holding the DbIndexStore class lock, so merges
 * started this way never run at the same time.
 */
package com.minetra.freenote.index.store;

import com.minetra.freenote.bean.NoteIndexInfo;

class MergeRunnable implements Runnable {
    final NetNoteQueryListener task;
    final NoteIndexInfo info;

    MergeRunnable(NetNoteQueryListener task, NoteIndexInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        synchronized(DbIndexStore.class) {
            task.indexManager.mergeFromServer(task.category, info, task.callback);
        }
    }
}
