/*
 * Implements the note operations against the local greenDAO database alone, for use when
 * NoteManager selects offline mode. Lookups by token and the status changes run as asynchronous
 * queries whose listener fires on the main thread, with results returned through the callbacks in
 * NoteManager. findNotes, saveNote and updateNote work synchronously through the inherited
 * daoSession. fetchNote, deleteNote, markDeleted and restoreNote all go through loadNote, and each
 * status setter pairs a local write with a call to showOfflineToast.
 */
package com.minetra.freenote.note.manager;

import android.util.Log;

import com.dallara.ad.sd.download.f_2;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.greendao.gen.NoteBeanDao;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.support.DensityUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class OfflineNoteStore extends BaseTaskSaver {

    private static volatile OfflineNoteStore instance;

    private OfflineNoteStore() {
    }

    /**
     * Double-checked lazy creation; volatile on instance makes the finished object visible to
     * other threads.
     */
    public static OfflineNoteStore getInstance() {
        if (instance == null) {
            synchronized (OnlineNoteStore.class) {
                if (instance == null) {
                    instance = new OfflineNoteStore();
                }
            }
        }
        return instance;
    }

    @Override
    public void fetchNote(String noteId, final NoteManager.NoteCallback callback) {
        loadNote(noteId, new NoteManager.QueryCallback() {
            @Override
            public void onLoaded(NoteBean note) {
                callback.onLoaded(note);
            }

            @Override
            public void onEmpty() {
                f_2.a(context, "无网络", 0);
                callback.onError(1);
            }
        });
    }

    /**
     * Does nothing, so NoteManager.onModeChanged has no effect while this store is selected.
     */
    @Override
    public void onModeChanged(int mode) {

    }

    /**
     * Runs synchronously on the caller's thread, matching noteId against the Token column; an
     * unknown id yields an empty list.
     */
    @Override
    public List<NoteBean> findNotes(String noteId) {
        return daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .list();
    }

    /**
     * Queries the category's notes asynchronously, then on a background thread moves each one to a
     * fixed default category, soft-deletes it, clears its favourite flag and bumps its version.
     * Example: "3" becomes "4", because Integer.parseInt(...) + 1 is added as ints before the ""
     * turns the sum into a string; a non-numeric version throws NumberFormatException and ends the
     * loop.
     */
    @Override
    public void removeCategory(String category) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // The listener is registered before queryList queues the query, so it is in place when the
        // result arrives; it runs on the main thread, and the writes are moved to a new thread so
        // they do not run there.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    final List list = (List) operation.getResult();
                    // A failed query or no matching notes leaves everything unchanged.
                    if (list == null || list.size() <= 0) return;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Locks on OfflineNoteStore.class, the same monitor the online store's
                            // removeCategory uses, so the two loops never interleave.
                            synchronized (OfflineNoteStore.class) {
                                for (Object result : list) {
                                    NoteBean note = (NoteBean) result;
                                    note.setCategoryName("随记");
                                    note.setIsDel(true);
                                    note.setIsFavourite(false);
                                    note.setVersion(Integer.parseInt(note.getVersion()) + 1 + "");
                                    updateNote(note);
                                }
                            }
                        }
                    }).start();
                }
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.CategoryName.eq(category))
                .build());
    }

    /**
     * Removes the matching row outright, unlike markDeleted, which keeps it flagged; no match does
     * nothing.
     */
    @Override
    public void deleteNote(String noteId) {
        loadNote(noteId, new NoteManager.QueryCallback() {
            @Override
            public void onLoaded(NoteBean note) {
                if (note != null) {
                    note.isDel = true;
                    note.isRemove = true;
                    daoSession.delete(note);
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Soft delete: the row stays with isDel set, so restoreNote can undo it.
     */
    @Override
    public void markDeleted(String noteId) {
        loadNote(noteId, new NoteManager.QueryCallback() {
            @Override
            public void onLoaded(NoteBean note) {
                if (note != null) {
                    note.isDel = true;
                    daoSession.insertOrReplace(note);
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Clears both isDel and isRemove and writes the row back; a note already removed by deleteNote
     * is gone, so nothing is found.
     */
    @Override
    public void restoreNote(String noteId) {
        loadNote(noteId, new NoteManager.QueryCallback() {
            @Override
            public void onLoaded(NoteBean note) {
                if (note != null) {
                    note.isDel = false;
                    note.isRemove = false;
                    daoSession.insertOrReplace(note);
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Exceptions from the write are printed and swallowed, so callers never see a failed save;
     * updateNote below lets them propagate.
     */
    @Override
    public void saveNote(NoteBean note) {
        try {
            daoSession.insertOrReplace(note);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateNote(NoteBean note) {
        daoSession.insertOrReplace(note);
    }

    /**
     * Queues an asynchronous Token lookup and reports on the main thread: the first match goes to
     * onLoaded, no match to onEmpty. It checks isCompleted rather than isCompletedSucessfully, so
     * a finished but failed query also reaches the result branch.
     */
    public void loadNote(String id, final NoteManager.QueryCallback callback) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                Log.d("ZH_FreeNote", "notemanager : " + operation.isCompleted());
                if (operation.isCompleted()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        callback.onLoaded(result.get(0));
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(id))
                .build());
    }

    /**
     * One-time conversion of every TaskBean into notes, guarded by a stored flag that defaults to
     * false. The flag is written only after saveTasksAsNotes returns, so a conversion that throws
     * is retried on the next call.
     */
    @Override
    public void migrateLegacyData() {
        boolean compatible = DensityUtils.getBoolean(context, "compatible", "note_compatible", false);
        if (!compatible) {
            List<TaskBean> taskBeans = daoSession.loadAll(TaskBean.class);
            saveTasksAsNotes(taskBeans);
            DensityUtils.putBoolean(context, "compatible", "note_compatible", true);
        }
    }

    public void showOfflineToast() {
        f_2.a(context, "无网络", 0);
    }

    /**
     * Looks up the note asynchronously and writes the new done flag locally; success is reported
     * only when a row was found and written, and every other outcome, a failed query or no match,
     * reports fail.
     */
    @Override
    public void setDone(final String noteId, final boolean done, final NoteManager.StatusCallback callback) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        final NoteBean ds = result.get(0);
                        ds.setIsDone(done);
                        daoSession.insertOrReplace(ds);
                        callback.success();
                        return;
                    }
                }
                callback.fail();
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .build());
        // Runs right after the query is queued, before the listener fires, whatever the outcome.
        showOfflineToast();
    }

    /**
     * Same flow as setDone, for the favourite flag.
     */
    @Override
    public void setFavourite(final String noteId, final boolean favourite, final NoteManager.StatusCallback callback) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        final NoteBean ds = result.get(0);
                        ds.setIsFavourite(favourite);
                        daoSession.insertOrReplace(ds);
                        callback.success();
                        return;
                    }
                }
                callback.fail();
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .build());

        showOfflineToast();
    }

    /**
     * Same flow as setDone, for the lock flag.
     */
    @Override
    public void setLocked(final String noteId, final boolean locked, final NoteManager.StatusCallback callback) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        final NoteBean ds = result.get(0);
                        ds.setIsLock(locked);
                        daoSession.insertOrReplace(ds);
                        callback.success();
                        return;
                    }
                }
                callback.fail();
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .build());

        showOfflineToast();
    }
}
