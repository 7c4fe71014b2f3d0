/*
 * Defines the operations a note store must offer; NoteManager forwards each call to whichever
 * implementation it currently holds, the online or the offline store. Status and fetch results
 * arrive through callbacks rather than return values.
 */
package com.minetra.freenote.note.manager;

import com.minetra.freenote.bean.NoteBean;

import java.util.List;

public interface NoteDataSource {

    void onModeChanged(int mode);
    List<NoteBean> findNotes(String noteId);
    void fetchNote(String noteId, NoteManager.NoteCallback callback);
    void setDone(String noteId, boolean done, NoteManager.StatusCallback callback);
    void setFavourite(String noteId, boolean favourite, NoteManager.StatusCallback callback);
    void setLocked(String noteId, boolean locked, NoteManager.StatusCallback callback);
    void removeCategory(String category);
    void deleteNote(String noteId);
    void markDeleted(String noteId);
    void restoreNote(String noteId);
    void saveNote(NoteBean noteBean);
    void updateNote(NoteBean noteBean);
    void migrateLegacyData();
}
