/*
 * Runnable that reports a failed note query to its callback and then writes a debug log; the
 * callback runs on whichever thread executes run.
 */
package com.minetra.freenote.index.store;

import android.util.Log;

import com.minetra.freenote.bean.NoteIndex;

class FailureNotifier implements Runnable {
    final IndexCallbacks.ListResultCallback<NoteIndex> callback;

    FailureNotifier(AbstractNoteIndexManager manager, IndexCallbacks.ListResultCallback<NoteIndex> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLoadFailed();
        Log.d("ZH_FreeNote", "queryNote net loadFail");
    }
}
