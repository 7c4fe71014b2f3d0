/*
 * Holds the caller's NoteCallback and the note token so the online fetch can fall back to the
 * local database when the network path yields no usable note.
 */
package com.minetra.freenote.note.manager;

import com.dallara.ad.sd.download.f_2;
import com.minetra.freenote.bean.NoteBean;

class NoteFetchFallback implements NoteManager.LoadCallback {
    final NoteManager.NoteCallback callback;
    final OnlineNoteStore onlineStore;
    final String token;

    NoteFetchFallback(OnlineNoteStore onlineStore, NoteManager.NoteCallback callback, String token) {
        this.onlineStore = onlineStore;
        this.callback = callback;
        this.token = token;
    }

    /**
     * Looks the token up locally; a found row is handed to callback unchanged, otherwise callback
     * gets error code 2.
     */
    public void retryLoad() {
        onlineStore.loadNote(token, new NoteManager.QueryCallback() {
            @Override
            public void onLoaded(NoteBean note) {
                callback.onLoaded(note);
            }

            @Override
            public void onEmpty() {
                f_2.a(onlineStore.context, "请求网络数据异常", 0);
                callback.onError(2);
            }
        });
    }
}
