/*
 * Bridges the network query for one note back into the online store: a response goes to
 * handleNoteInfo, and a failed request falls back to a local lookup.
 */
package com.minetra.freenote.note.manager;

import com.minetra.freenote.bean.NoteInfo;
import com.minetra.freenote.model.ResultCallback;

class NoteFetchCallback implements ResultCallback<NoteInfo> {
    final String token;
    final OnlineNoteStore onlineStore;
    final NoteManager.LoadCallback loadCallback;

    NoteFetchCallback(OnlineNoteStore OnlineNoteStore, String token, NoteManager.LoadCallback loadCallback) {
        this.onlineStore = OnlineNoteStore;
        this.token = token;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(NoteInfo noteInfo) {
        onlineStore.handleNoteInfo(noteInfo, loadCallback);
    }

    /**
     * Requires loadCallback to be a NoteFetchFallback; any other type throws ClassCastException.
     */
    @Override
    public void onFailure() {
        ((NoteFetchFallback) loadCallback).retryLoad();
    }
}
