/*
 * Callback for loading one note index or a list of them, or for finding none.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

public interface NoteListener {
    void onNoteLoaded(NoteIndex noteIndex);

    void onNotesLoaded(List<NoteIndex> noteList);

    void onEmpty();
}
