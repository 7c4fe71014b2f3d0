/*
 * Callback with separate hooks for note index lists that were synced and lists that were loaded.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

public interface NoteIndexListener {
    void onNoteIndexSynced(List<NoteIndex> noteIndexList);

    void onNoteIndexLoaded(List<NoteIndex> noteIndexList);
}
