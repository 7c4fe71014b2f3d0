/*
 * Provides one lazily created instance through which note operations pass, forwarding each call
 * unchanged to the current store. That store starts as the online one and is replaced by
 * switchStore. A few methods are synchronized on the manager, which only orders when calls start,
 * since the stores finish most of their work asynchronously.
 */
package com.minetra.freenote.note.manager;

import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.support.NetworkMonitor;

import java.util.List;

public class NoteManager {

    public interface StatusCallback {
        void success();
        void fail();
    }

    /**
     * Carries no methods; the online store casts it to NoteFetchFallback before use.
     */
    public interface LoadCallback {}

    public interface QueryCallback {
        void onLoaded(NoteBean bean);
        void onEmpty();
    }

    /**
     * onError receives 1 from the offline store when no local row exists, and 2 from the online
     * store when both the network and local lookups fail.
     */
    public interface NoteCallback {
        void onLoaded(NoteBean bean);
        void onError(int code);
    }

    private NoteManager() {}

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        public static NoteManager instance = new NoteManager();
    }

    public static NoteManager getInstance() {
        return Holder.instance;
    }

    private OnlineNoteStore onlineStore = OnlineNoteStore.getInstance();
    private OfflineNoteStore offlineStore = OfflineNoteStore.getInstance();
    private NoteDataSource store;

    {
        // Runs after the field initializers above, so onlineStore is already set when it becomes
        // the default store; the NetworkMonitor return value is discarded.
        NetworkMonitor.getInstance();
        store = onlineStore;
    }

    public void migrateLegacyData() {
        store.migrateLegacyData();
    }

    public void removeCategory(String categoryName) {
        store.removeCategory(categoryName);
    }

    public void deleteNote(String noteId) {
        store.deleteNote(noteId);
    }

    public void restoreNote(String noteId) {
        store.restoreNote(noteId);
    }

    public void onModeChanged(int type) {
        store.onModeChanged(type);
    }

    public void switchStore(int type) {
        // 1 selects the offline store; every other value, including 0 and negatives, selects the
        // online one.
        if (type == 1) {
            store = offlineStore;
        } else {
            store = onlineStore;
        }
    }

    public synchronized void setLocked(String noteId, boolean locked, StatusCallback callback) {
        store.setLocked(noteId, locked, callback);
    }

    public void saveNote(NoteBean noteBean) {
        store.saveNote(noteBean);
    }

    public synchronized void setFavourite(String noteId, boolean favourite, StatusCallback callback) {
        store.setFavourite(noteId, favourite, callback);
    }

    public synchronized List<NoteBean> findNotes(String noteId) {
        return store.findNotes(noteId);
    }

    public synchronized void setDone(String noteId, boolean done, StatusCallback callback) {
        store.setDone(noteId, done, callback);
    }

    public void markDeleted(String noteId) {
        store.markDeleted(noteId);
    }

    public void updateNote(NoteBean noteBean) {
        store.updateNote(noteBean);
    }

    public void fetchNote(String noteId, NoteCallback callback) {
        store.fetchNote(noteId, callback);
    }
}
