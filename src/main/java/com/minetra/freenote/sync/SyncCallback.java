package com.minetra.freenote.sync;

import com.minetra.freenote.bean.NoteIndex;

/**
 * Reports one NoteSyncTask's outcome; it is called on the pool thread running that task.
 */
public interface SyncCallback {
    /**
     * Sync result: 1 -- versions updated, 2 -- note id replaced by the server
     */
    void onSyncDone(int state, NoteIndex noteIndex);

    /**
     * Sync failed -- network error or others...
     */
    void onSyncFailed();
}
