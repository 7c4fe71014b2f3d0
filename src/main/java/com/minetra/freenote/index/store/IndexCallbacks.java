package com.minetra.freenote.index.store;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

/**
 * Callback types of the index stores. NoteIndexManager implements this interface, so
 * NoteIndexManager.IndexLoadCallback and IndexCallbacks.IndexLoadCallback (and the others) are the
 * same types.
 */
public interface IndexCallbacks {

    /**
     * Result of a server list query. onLoadFailed does nothing unless overridden.
     */
    interface ListResultCallback<T> {
        void onLoadSucceeded(List<T> list);

        default void onLoadFailed() {
        }
    }

    /**
     * Reports the outcome of a flag sync; see updateIndexFlag.
     */
    interface OperationCallback {
        void success();

        void fail();
    }

    interface IndexLoadCallback {
        void onLoadSucceeded(final List<NoteIndex> mNoteIndexes);

        void onLoadFailed();
    }

    interface ServerQueryCallback {
        void onLoadSucceeded(List<NoteIndex> mNoteIndexes);

        void onLoadFailed();
    }
}
