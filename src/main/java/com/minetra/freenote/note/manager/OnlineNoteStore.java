/*
 * Serves notes in online mode: fetchNote asks the server first and falls back to the local
 * greenDAO database, while the status setters update the local row and also send the change to the
 * server through updateNoteProperty. The fetch path runs from fetchNote through NoteFetchCallback
 * to handleNoteInfo, which either returns a chosen note or calls NoteFetchFallback.retryLoad for a
 * local lookup. Deletion, restore, category removal and migration touch only the local database,
 * as in OfflineNoteStore. noteApi, noteIndexApi, daoSession and context are inherited from
 * BaseTaskSaver.
 */
package com.minetra.freenote.note.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteInfo;
import com.minetra.freenote.bean.PropertyBean;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.greendao.gen.NoteBeanDao;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.support.DensityUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class OnlineNoteStore extends BaseTaskSaver {

    private static volatile OnlineNoteStore instance = null;

    private OnlineNoteStore() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * other threads.
     */
    public static OnlineNoteStore getInstance() {
        if (instance == null) {
            synchronized (OnlineNoteStore.class) {
                if (instance == null) {
                    instance = new OnlineNoteStore();
                }
            }
        }

        return instance;
    }

    /**
     * Does nothing; mode changes have no effect while this store is selected.
     */
    @Override
    public void onModeChanged(int mode) {
    }

    /**
     * Synchronous query on the caller's thread; handleNoteInfo uses its return value directly to
     * compare the server note with local copies.
     */
    @Override
    public List<NoteBean> findNotes(String noteId) {
        return daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .list();
    }

    /**
     * Sends UserId and the note id to noteIndexApi; the NoteFetchFallback built here wraps the
     * caller's callback and is the LoadCallback passed through NoteFetchCallback into
     * handleNoteInfo.
     */
    @Override
    public void fetchNote(String noteId, NoteManager.NoteCallback callback) {
        NoteFetchFallback fallback = new NoteFetchFallback(this, callback, noteId);
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId", FreenoteApplication.userId);
        params.put("NoteId", noteId);
        noteIndexApi.query(params, new NoteFetchCallback(this, noteId, fallback));
    }

    /**
     * Accepts the server note only when the code is 200 and isSuccess is true; otherwise, or when
     * the note is missing, it falls back to the local lookup. Precondition: loadCallback must be a
     * NoteFetchFallback, because every branch casts it.
     */
    void handleNoteInfo(NoteInfo noteInfo, NoteManager.LoadCallback loadCallback) {
        if (noteInfo.getCode() == 200 && noteInfo.isSuccess()) {
            NoteBean noteBean = noteInfo.getNoteBean();
            if (noteBean != null) {
                // Local copies are matched by the server note's token; only the first one is
                // compared.
                List<NoteBean> notes = findNotes(noteBean.token);
                if (notes != null && notes.size() > 0) {
                    NoteBean note;
                    NoteBean localNote = notes.get(0);
                    // If the lastVersion values differ, the server copy is newer than the base
                    // of the local one. The numeric versions are compared only when they match.
                    if (!localNote.lastVersion.equals(noteBean.lastVersion)) {
                        note = noteBean;
                    } else {
                        // With equal lastVersion the higher version wins and ties go to the
                        // server: server "3" against local "5" keeps local, while "4" against "4"
                        // keeps the server note. Both values are parsed as decimal ints.
                        boolean b = Integer.parseInt(noteBean.getVersion()) < Integer.parseInt(localNote.getVersion());
                        note = b ? localNote : noteBean;
                    }
                    ((NoteFetchFallback) loadCallback).callback.onLoaded(note);
                } else {
                    ((NoteFetchFallback) loadCallback).callback.onLoaded(noteBean);
                }
            } else {
                ((NoteFetchFallback) loadCallback).retryLoad();
            }
        } else {
            ((NoteFetchFallback) loadCallback).retryLoad();
        }
    }

    /**
     * Same local-only flow as the offline store: each note in the category moves to the fixed
     * default category, is soft-deleted and unfavourited, and has its version raised by one, e.g.
     * "7" to "8".
     */
    @Override
    public void removeCategory(String category) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    final List list = (List) operation.getResult();
                    if (list == null || list.size() <= 0) return;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the OfflineNoteStore.class monitor, so this loop and the
                            // offline store's version of it never run at once.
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
     * Hard delete of the local row only; no server request is made here.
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
     * Soft delete: keeps the row with isDel set so restoreNote can bring it back.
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
     * Clears isDel and isRemove on the local row; a note already hard-deleted is not found and
     * nothing happens.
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
     * Asynchronous Token lookup reported on the main thread; NoteFetchFallback.retryLoad depends
     * on it. The listener is set before queryList queues the query, and isCompleted, not
     * isCompletedSucessfully, decides whether the result is read.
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
     * Write errors are printed and swallowed; updateNote lets them reach the caller.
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
     * Runs the legacy TaskBean conversion once, setting the stored flag to true only after
     * saveTasksAsNotes returns, so a conversion that throws is tried again next time.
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

    /**
     * Sends one status change to the server as a JSON PropertyBean under strEntity. Property
     * codes: 0 favourite, 1 done, 2 lock; flag true becomes "1" and false becomes "0", so (1,
     * true) sets only isDone to "1". Any other code leaves every field unset. The lock on
     * FreenoteApplication.class covers building and queuing the request, not the response, and
     * onSuccess reports success without inspecting resultInfo.
     */
    public void updateNoteProperty(String noteId, final int property, final boolean flag, final NoteManager.StatusCallback callback) {
        synchronized (FreenoteApplication.class) {
            PropertyBean pb = new PropertyBean();
            if (property == 0) {
                if (flag) {
                    pb.isFavourite = "1";
                } else {
                    pb.isFavourite = "0";
                }
            } else if (property == 1) {
                if (flag) {
                    pb.isDone = "1";
                } else {
                    pb.isDone = "0";
                }
            } else if (property == 2) {
                if (flag) {
                    pb.isLock = "1";
                } else {
                    pb.isLock = "0";
                }
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("UserId", FreenoteApplication.userId);
            params.put("NoteId", noteId);
            params.put("strEntity", new Gson().toJson(pb));
            noteApi.query(params, new ResultCallback<ResultInfo>() {
                @Override
                public void onSuccess(ResultInfo resultInfo) {
                    callback.success();
                }

                @Override
                public void onFailure() {
                    callback.fail();
                }
            });
        }
    }

    /**
     * Updates the done flag locally and, separately, on the server with property code 1. The same
     * callback goes to both: the local listener reports success when a row was written and fail
     * when the query itself failed, reporting nothing when no row matches, and the server request
     * then reports on its own.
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
                    }
                } else {
                    callback.fail();
                }
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .build());

        updateNoteProperty(noteId, 1, done, callback);
    }

    /**
     * Writes the favourite flag locally without reporting; callback hears only from the server
     * request with property code 0.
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
                    }
                }
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .build());

        updateNoteProperty(noteId, 0, favourite, callback);
    }

    /**
     * Same local and server flow as setDone, for the lock flag with property code 2.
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
                    }
                } else {
                    callback.fail();
                }
            }
        });
        asyncSession.queryList(daoSession.queryBuilder(NoteBean.class)
                .where(NoteBeanDao.Properties.Token.eq(noteId))
                .build());

        updateNoteProperty(noteId, 2, locked, callback);
    }
}
