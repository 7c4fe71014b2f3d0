/*
 * Contract that each index backend implements so that NoteIndexManager can swap backends at run
 * time. Methods that return lists answer directly, while queryByCategory, searchIndexes and
 * updateIndexFlag report through callbacks.
 */
package com.minetra.freenote.index.store;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

public interface NoteIndexStore {
    void restoreIndex(NoteIndex index);
    void markDeleted(NoteIndex index);

    /**
     * type selects the flag; DbIndexStore handles 0 as favourite, 1 as done and 2 as lock.
     */
    void updateIndexFlag(NoteIndex index, int type, NoteIndexManager.OperationCallback callback);

    void saveIndex(NoteIndex index);

    void removeIndex(NoteIndex index);

    void queryByCategory(String category, NoteIndexManager.IndexLoadCallback callback);

    List<NoteIndex> getIndexesByCategory(String category);

    List<NoteIndex> filterDeleted(List<NoteIndex> tmpIndexes);

    List<NoteIndex> filterActive(List<NoteIndex> tmpIndexes);

    void searchIndexes(String keyword, NoteIndexManager.IndexLoadCallback callback);

    List<NoteIndex> getIndexesByDate(int year, int month, int day);

    void deleteCategory(String category);

    List<NoteIndex> getPendingReminders();

    void migrate();

    int getSyncMode();

    void setSyncMode(int mode);

    void updateIndex(NoteIndex index);

    void deleteByNoteId(String token);
}
