/*
 * Handles the outcome of a network note query for one category. On success the NoteIndexInfo
 * result goes to a MergeRunnable on a new background thread, so onSuccess returns at once. On
 * failure it falls back to the store's locally saved indexes for that category.
 */
package com.minetra.freenote.index.store;

import android.util.Log;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.NoteIndexInfo;
import com.minetra.freenote.model.ResultCallback;

import java.util.List;

class NetNoteQueryListener implements ResultCallback {
    final DbIndexStore indexManager;
    final String category;
    final IndexCallbacks.ListResultCallback<NoteIndex> callback;

    NetNoteQueryListener(DbIndexStore store, String category, IndexCallbacks.ListResultCallback<NoteIndex> callback) {
        indexManager = store;
        this.category = category;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        NoteIndexInfo result = (NoteIndexInfo) obj;
        new Thread(new MergeRunnable(this, result)).start();
    }

    @Override
    public void onFailure() {
        List<NoteIndex> noteIndexList = indexManager.getIndexesByCategory(category);

        // A non-empty local result counts as success; only an empty or null local result is
        // reported as a failure.
        if (noteIndexList != null && noteIndexList.size() > 0) {
            callback.onLoadSucceeded(noteIndexList);
        } else {
            callback.onLoadFailed();
            Log.d("ZH_FreeNote", "queryNote net loadFail");
        }
    }
}
