/*
 * Runnable that holds a loaded index list and passes it unchanged to the callback's
 * onLoadSucceeded when run, on whichever thread executes it.
 */
package com.minetra.freenote.index.store;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

class SuccessNotifier implements Runnable {
    final IndexCallbacks.ListResultCallback<NoteIndex> callback;
    final List<NoteIndex> noteIndexes;

    SuccessNotifier(AbstractNoteIndexManager manager, IndexCallbacks.ListResultCallback<NoteIndex> callback, List<NoteIndex> indexes) {
        this.callback = callback;
        noteIndexes = indexes;
    }

    @Override
    public void run() {
        callback.onLoadSucceeded(noteIndexes);
    }
}
