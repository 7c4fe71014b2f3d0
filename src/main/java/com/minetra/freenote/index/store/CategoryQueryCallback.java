/*
 * Delivers the result of a local category query to the caller. If the local query fails, it
 * retries the same category through owner.fetchFromServer and hands the caller whatever the server
 * request returns.
 */
package com.minetra.freenote.index.store;

import android.util.Log;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

class CategoryQueryCallback implements NoteIndexManager.ServerQueryCallback {
    final DbIndexStore owner;
    final NoteIndexManager.IndexLoadCallback callback;
    final String category;

    CategoryQueryCallback(DbIndexStore owner, NoteIndexManager.IndexLoadCallback callback, String category) {
        this.owner = owner;
        this.callback = callback;
        this.category = category;
    }

    @Override
    public void onLoadFailed() {
        Log.d("ZH_FreeNote", "queryNote loadFailed");
        // Only the server outcome reaches the caller on this path; the local failure itself is
        // just logged.
        owner.fetchFromServer(category, new NoteIndexManager.IndexLoadCallback() {
            @Override
            public void onLoadSucceeded(final List<NoteIndex> mNoteIndexes) {
                callback.onLoadSucceeded(mNoteIndexes);
                Log.d("ZH_FreeNote", "queryNote net loadSuccessed" + mNoteIndexes.size());
            }

            @Override
            public void onLoadFailed() {
                callback.onLoadFailed();
                Log.d("ZH_FreeNote", "queryNote net loadFail");
            }
        });
    }

    @Override
    public void onLoadSucceeded(List<NoteIndex> list) {
        callback.onLoadSucceeded(list);
        Log.d("ZH_FreeNote", "queryNote loadSuccessed " + list.size());
    }
}
