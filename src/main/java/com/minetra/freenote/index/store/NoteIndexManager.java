/*
 * Single entry point for note index operations: every public method forwards to currentStore.
 * currentStore starts as the DbIndexStore singleton and is swapped by switchStore, where mode 1
 * selects NoteIndexManager2 and any other value selects the database store. Sync mode is kept per
 * store, so setSyncMode affects only the store that is current at that moment.
 */
package com.minetra.freenote.index.store;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.support.NetworkMonitor;

import java.util.List;

public class NoteIndexManager implements IndexCallbacks {
    private static volatile NoteIndexManager instance;

    private DbIndexStore dbStore;
    private NoteIndexManager2 remoteStore;
    /**
     * Target of all forwarded calls; switchStore reassigns it without copying sync mode or any
     * other state between stores.
     */
    private NoteIndexStore currentStore;

    public static NoteIndexManager getInstance() {
        if (instance == null) {
            synchronized (NoteIndexManager.class) {
                if (instance == null) {
                    instance = new NoteIndexManager();
                }
            }
        }
        return instance;
    }

    private NoteIndexManager() {
        dbStore = DbIndexStore.getInstance();
        remoteStore = NoteIndexManager2.getInstance();

        // The returned instance is discarded; only what getInstance itself does at this point
        // matters.
        NetworkMonitor.getInstance();
        currentStore = dbStore;
    }

    /**
     * Applies to the current store only; after switchStore, the other store keeps its own mode.
     */
    public void setSyncMode(int mode) {
        currentStore.setSyncMode(mode);
    }

    /**
     * Takes effect for calls made afterwards; callbacks already handed to the old store still
     * report from that store.
     */
    public void switchStore(int mode) {
        if (mode == 1) {
            currentStore = remoteStore;
        } else {
            currentStore = dbStore;
        }
    }

    //迁移数据
    public void migrate() {
        currentStore.migrate();
    }

    public void updateIndex(NoteIndex index) {
        currentStore.updateIndex(index);
    }

    public int getSyncMode() {
        return currentStore.getSyncMode();
    }

    public List<NoteIndex> getIndexesByCategory(String category) {
        return currentStore.getIndexesByCategory(category);
    }

    public List<NoteIndex> getIndexesByDate(int year, int month, int day) {
        return currentStore.getIndexesByDate(year, month, day);
    }

    public void queryByCategory(String category, IndexLoadCallback callback) {
        currentStore.queryByCategory(category, callback);
    }

    public void markDeleted(NoteIndex index) {
        currentStore.markDeleted(index);
    }

    public void restoreIndex(NoteIndex index) {
        currentStore.restoreIndex(index);
    }

    public void saveIndex(NoteIndex index) {
        currentStore.saveIndex(index);
    }

    public void deleteCategory(String category) {
        currentStore.deleteCategory(category);
    }

    public void deleteByNoteId(String token) {
        currentStore.deleteByNoteId(token);
    }

    public void updateIndexFlag(NoteIndex index, int type, OperationCallback callback) {
        currentStore.updateIndexFlag(index, type, callback);
    }

    public List<NoteIndex> filterDeleted(List<NoteIndex> tmpIndexes) {
        return currentStore.filterDeleted(tmpIndexes);
    }

    public List<NoteIndex> filterActive(List<NoteIndex> tmpIndexes) {
        return currentStore.filterActive(tmpIndexes);
    }

    public List<NoteIndex> getPendingReminders() {
        return currentStore.getPendingReminders();
    }

    public void removeIndex(NoteIndex index) {
        currentStore.removeIndex(index);
    }

    /**
     * Synchronized on the manager, so searches run one at a time; the database store answers on
     * the calling thread.
     */
    public synchronized void searchIndexes(String keyword, IndexLoadCallback callback) {
        currentStore.searchIndexes(keyword, callback);
    }

}
