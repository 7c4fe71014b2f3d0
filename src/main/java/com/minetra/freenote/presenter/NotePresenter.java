/*
 * Reads and writes one note through the shared NoteManager and NoteIndexManager singletons and
 * reports to a NoteBeanListener view. Writes go to the index store first and then to the note
 * store, after which the index sync mode is set to 1. init loads the note whose id was given to
 * the constructor, and syncIndex hands an index to SyncManager.
 */
package com.minetra.freenote.presenter;

import android.util.Log;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteBeanListener;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.sync.SyncManager;

import java.util.List;

public class NotePresenter extends BasePresenter<NoteBeanListener> {

    private NoteIndexManager indexStore;
    private NoteManager noteStore;
    private String noteId;
    private SyncManager syncManager;

    public NotePresenter(String noteId) {
        this.noteId = noteId;
        noteStore = NoteManager.getInstance();
        indexStore = NoteIndexManager.getInstance();
        syncManager = SyncManager.getInstance();
    }

    public void saveNote(NoteIndex index, NoteBean bean) {
        indexStore.saveIndex(index);
        noteStore.saveNote(bean);
        indexStore.setSyncMode(1);
    }

    public void updateNote(NoteIndex index, NoteBean bean) {
        indexStore.updateIndex(index);
        noteStore.updateNote(bean);
        indexStore.setSyncMode(1);
    }

    @Override
    public void init() {
        // A null note is ignored; an error code goes to onStatusChanged when a view is attached.
        noteStore.fetchNote(noteId, new NoteManager.NoteCallback() {
            @Override
            public void onLoaded(NoteBean noteBean) {
                if (isViewAttached()
                        && noteBean != null) {
                    getView().onNoteReceived(noteBean);
                }
            }

            @Override
            public void onError(int code) {
                if (isViewAttached()) {
                    getView().onStatusChanged(code);
                }
                Log.d("ZH_FreeNote", "");
            }
        });
    }

    /**
     * Looks up by the id given here, not the constructor's, and returns the first match, or null
     * when the lookup gives null or an empty list.
     */
    public NoteBean findNote(String noteId) {
        List<NoteBean> noteBeans = noteStore.findNotes(noteId);
        if (noteBeans != null && noteBeans.size() > 0) {
            return noteBeans.get(0);
        }
        return null;
    }

    public void syncIndex(NoteIndex index) {
        syncManager.syncNote(index);
    }

}
