/*
 * Keeps note indexes in the local greenDAO database and reconciles them with the server's index
 * list. queryByCategory either asks the server directly in mode 0, or reads local rows
 * asynchronously and falls back to fetchFromServer on failure. The server's reply reaches
 * mergeFromServer through NetNoteQueryListener and MergeRunnable, which merges versions, posts the
 * sorted list to the main thread, caches it and writes it back. markDeleted, restoreIndex and
 * removeIndex change the local row, then tell the sync manager and report the operation to the
 * server.
 */
package com.minetra.freenote.index.store;

import android.text.TextUtils;
import android.util.Log;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.NoteIndexInfo;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.greendao.gen.NoteBeanDao;
import com.minetra.freenote.greendao.gen.NoteIndexDao;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.NetworkMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.async.AsyncSession;

public class DbIndexStore extends AbstractNoteIndexManager {
    /**
     * Single shared instance; it is volatile so that the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile DbIndexStore instance;

    private DbIndexStore() {

    }

    public static DbIndexStore getInstance() {
        if (instance == null) {
            synchronized (DbIndexStore.class) {
                if (instance == null) {
                    instance = new DbIndexStore();
                }
            }
        }
        return instance;
    }

    /**
     * Separates a locally edited index from its server counterpart. The local note and the index
     * move to a fresh random token, get the 【冲突】 title prefix, restart at version "1" over
     * lastVersion "0", and raise rootVersion by one. The object is changed in place, so a list
     * that already holds it keeps it under the new id, beside the server entry that keeps the
     * original id.
     */
    private void resolveConflict(NoteIndex index) {
        String token = UUID.randomUUID().toString();
        String originatorIndex = index.getNoteId();

        List<NoteBean> resNotes = NoteManager.getInstance().findNotes(originatorIndex);
        // Only the first note found with the old id is renamed; if there is none, only the index
        // changes.
        if (resNotes != null && resNotes.size() > 0) {
            NoteBean resNote = resNotes.get(0);
            resNote.setToken(token);
            resNote.setTitle("【冲突】" + resNote.getTitle());
            resNote.setLastVersion("0");
            resNote.setVersion("1");
            resNote.setRootVersion(resNote.getRootVersion() + 1);
            NoteManager.getInstance().updateNote(resNote);
        }

        index.setNoteId(token);
        index.setTitle("【冲突】" + index.getTitle());
        index.setVersion("1");
        index.setLastVersion("0");
        index.setRootVersion(index.getRootVersion() + 1);
    }

    @Override
    public void migrate() {
        // The flag is stored in the "compatible" preferences under "index_compatible". It is set
        // only after migrateTasks returns, so a migration that throws is tried again on the next
        // call.
        Boolean migrate = DensityUtils.getBoolean(context, "compatible", "index_compatible", false);
        if (!migrate) {
            List<TaskBean> tasks = daoSession.loadAll(TaskBean.class);
            migrateTasks(tasks);
            DensityUtils.putBoolean(context, "compatible", "index_compatible", true);
        }
    }

    @Override
    public int getSyncMode() {
        return mode;
    }

    /**
     * Requests every index for the category from the server. Offline, nothing is sent and the
     * local indexes are given as after a failed request.
     */
    public void fetchFromServer(final String category, final NoteIndexManager.IndexLoadCallback callback) {
        // Adapts the caller's callback to the list callback that NetNoteQueryListener expects, and
        // logs the row count on success.
        NoteIndexManager.ListResultCallback<NoteIndex> nqCallback = new NoteIndexManager.ListResultCallback<NoteIndex>() {
            public void onLoadSucceeded(final List<NoteIndex> mNoteIndexes) {
                callback.onLoadSucceeded(mNoteIndexes);
                Log.d("ZH_FreeNote", "queryNote net loadSuccessed" + mNoteIndexes.size());
            }

            public void onLoadFailed() {
                callback.onLoadFailed();
            }
        };
        if (NetworkMonitor.getInstance().isConnected()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("UserId", FreenoteApplication.userId);
            Log.d("ZH_FreeNote", "freenote Userid getNoteIndex :" + FreenoteApplication.userId);
            // keyword is an inherited field; it is sent as the "version" parameter only when it is
            // non-empty.
            if (!TextUtils.isEmpty(keyword)) {
                params.put("version", keyword);
            }
            params.put("page", 1);
            // Page 1 with Integer.MAX_VALUE rows asks for the whole list in a single request.
            params.put("pageSize", Integer.MAX_VALUE);
            if (!TextUtils.isEmpty(category)) {
                params.put("categoryName", category);
            }
            dataModel.query(params, new NetNoteQueryListener(this, category, nqCallback));
        } else {
            new NetNoteQueryListener(this, category, nqCallback).onFailure();
        }
    }

    @Override
    public void updateIndex(NoteIndex index) {
        // Writes the row only; unlike removeIndex or markDeleted, it does not tell the sync
        // manager and does not report to the server.
        daoSession.insertOrReplace(index);
    }

    @Override
    public void queryByCategory(String category, final NoteIndexManager.IndexLoadCallback callback) {
        // Mode 0 skips the local database and goes straight to the server.
        if (mode == 0) {
            fetchFromServer(category, callback);
        } else {
            CategoryQueryCallback qrCallback = new CategoryQueryCallback(
                    this, callback, category);
            AsyncSession asyncInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
            // The listener is set before the query is queued. Its result, delivered on the main
            // thread, passes through SortedResultListener into CategoryQueryCallback, which falls
            // back to the server on failure.
            asyncInstance.setListenerMainThread(new SortedResultListener(this, qrCallback));

            // An empty category or "全部" loads every index; any other name must match CategoryName
            // exactly.
            if (!TextUtils.isEmpty(category) && !category.equals("全部")) {
                asyncInstance.queryList(daoSession.queryBuilder(NoteIndex.class)
                        .where(NoteIndexDao.Properties.CategoryName.eq(category))
                        .build());
            } else {
                asyncInstance.loadAll(NoteIndex.class);
            }
        }
    }

    @Override
    public void setSyncMode(int mode) {
        this.mode = mode;
    }

    @Override
    public List<NoteIndex> getIndexesByDate(int year, int month, int day) {
        ArrayList<NoteIndex> mAllIndexes = new ArrayList<>();
        // Loads every index and filters in memory on year, month and day; when nothing matches,
        // the result is an empty list, not null.
        List<NoteIndex> list = daoSession.loadAll(NoteIndex.class);
        if (list != null) {
            for (NoteIndex index : list) {
                if (index.getYear() == year && index.getMonth() == month && index.getDay() == day) {
                    mAllIndexes.add(index);
                }
            }
        }
        return mAllIndexes;
    }

    @Override
    public void removeIndex(NoteIndex index) {
        // Removes the local row outright, then tells the sync manager and reports "remove";
        // markDeleted keeps the row instead.
        daoSession.delete(index);
        syncManager.deleteNote(index.getNoteId());
        reportOperation(index.getNoteId(), "remove");
    }

    @Override
    public void saveIndex(NoteIndex index) {
        daoSession.insertOrReplace(index);
    }

    @Override
    public void deleteByNoteId(String token) {
        // Only the first index with this note id is deleted and passed to the sync manager;
        // nothing is reported to the server.
        List<NoteIndex> list = daoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(token))
                .list();
        if (list != null && list.size() > 0) {
            NoteIndex index = list.get(0);
            daoSession.delete(index);
            syncManager.deleteNote(token);
        }
    }

    /**
     * Reconciles a server reply with the local indexes for a category, where null means all
     * categories. A reply with code 200 and success is merged entry by entry, then sorted, posted,
     * cached in indexCache and written back; any other reply posts a failure. MergeRunnable calls
     * this while holding the DbIndexStore class lock. Version strings must parse as integers, and
     * lastVersion must be non-null for matched entries.
     */
    public void mergeFromServer(final String category, final NoteIndexInfo info, final NoteIndexManager.ListResultCallback callback) {
        if (info.getCode() == 200 && info.getSuccess()) {
            List<NoteIndex> noteIndexes = info.getData().getRows();
            if (noteIndexes == null || noteIndexes.size() <= 0) {
                // getIndexesByCategory treats "全部" as an ordinary name, so only a null category
                // reads every row here.
                List<NoteIndex> tmpIndexes = getIndexesByCategory(category);
                if (tmpIndexes != null) {
                    Collections.sort(tmpIndexes);
                    mainHandler.post(new SuccessNotifier(this, callback, tmpIndexes));
                } else {
                    mainHandler.post(new FailureNotifier(this, callback));
                }
            } else {
                List<NoteIndex> tmpIndexes;
                if (category == null) {
                    tmpIndexes = daoSession.loadAll(NoteIndex.class);
                } else {
                    tmpIndexes = daoSession.queryBuilder(NoteIndex.class)
                            .where(NoteIndexDao.Properties.CategoryName.eq(category))
                            .list();
                }

                // With no local rows, the server list is taken as it is, with no version checks.
                if (tmpIndexes == null || tmpIndexes.size() == 0) {
                    tmpIndexes = noteIndexes;
                } else {
                    int oldSize = tmpIndexes.size();
                    // When the server has more entries, each server entry is folded into the local
                    // list. Otherwise, each local entry is folded into the server list, which
                    // becomes the result. Matching relies on NoteIndex equality through contains
                    // and indexOf.
                    if (noteIndexes.size() > oldSize) {
                        for (NoteIndex index : noteIndexes) {
                            if (!tmpIndexes.contains(index)) {
                                tmpIndexes.add(index);
                            } else {
                                String slv = index.getLastVersion();
                                int pos = tmpIndexes.indexOf(index);
                                NoteIndex old = tmpIndexes.get(pos);
                                String dlv = old.getLastVersion();
                                // When lastVersion differs and the local version also differs from
                                // its own lastVersion, the local copy is split off by
                                // resolveConflict and kept beside the server entry. Otherwise the
                                // local copy is dropped. Example: local lastVersion "2", version
                                // "3" against server lastVersion "3" keeps both entries; local
                                // "2"/"2" keeps only the server entry.
                                if (!dlv.equals(slv)) {
                                    if (!dlv.equals(old.getVersion())) {
                                        resolveConflict(old);
                                    } else {
                                        tmpIndexes.remove(pos);
                                    }
                                    tmpIndexes.add(index);
                                } else {
                                    // When lastVersion is the same, the higher numeric version
                                    // wins and a tie keeps the local copy; for example, server
                                    // version "4" replaces local version "3".
                                    if (Integer.parseInt(index.getVersion()) > Integer.parseInt(old.getVersion())) {
                                        tmpIndexes.remove(old);
                                        tmpIndexes.add(index);
                                    }
                                }
                            }
                        }
                    } else {
                        for (NoteIndex index : tmpIndexes) {
                            if (!noteIndexes.contains(index)) {
                                noteIndexes.add(index);
                            } else {
                                String dlv = index.getLastVersion();
                                int pos = noteIndexes.indexOf(index);
                                NoteIndex indexInServer = noteIndexes.get(pos);
                                String slv = indexInServer.getLastVersion();
                                if (!dlv.equals(slv)) {
                                    // Same rule as above, except that a local copy without its own
                                    // edits is simply not added, which leaves the server entry in
                                    // place.
                                    if (!dlv.equals(index.getVersion())) {
                                        resolveConflict(index);
                                        noteIndexes.add(index);
                                    }
                                } else {
                                    // When lastVersion is the same, the local copy replaces the
                                    // server entry only if its version is strictly higher, so a
                                    // tie keeps the server copy.
                                    if (Integer.parseInt(indexInServer.getVersion()) < Integer.parseInt(index.getVersion())) {
                                        noteIndexes.remove(indexInServer);
                                        noteIndexes.add(index);
                                    }
                                }
                            }
                        }
                        tmpIndexes = noteIndexes;
                    }
                }
                Collections.sort(tmpIndexes);
                // Success is posted before the asynchronous write below finishes, so callers can
                // receive entries that are not yet stored.
                mainHandler.post(new SuccessNotifier(this, callback, tmpIndexes));
                indexCache = tmpIndexes;
                if (tmpIndexes.size() > 0) {
                    AsyncSession asyncInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
                    // The merged list, including renamed conflict copies, is written in one
                    // transaction, and its completion goes to EmptyResultListener on the main
                    // thread.
                    asyncInstance.setListenerMainThread(new EmptyResultListener(this));
                    asyncInstance.insertOrReplaceInTx(NoteIndex.class, tmpIndexes);
                }
            }
        } else {
            mainHandler.post(new FailureNotifier(this, callback));
        }
    }

    @Override
    public List<NoteIndex> getIndexesByCategory(String category) {
        // Null reads every index; any other value, including "全部", must equal CategoryName
        // exactly.
        if (category == null) {
            return daoSession.loadAll(NoteIndex.class);
        }
        return daoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq(category))
                .list();
    }

    @Override
    public void markDeleted(NoteIndex index) {
        // Saves the row as given, so it stays in the database, then notifies the sync manager and
        // reports "delete".
        daoSession.insertOrReplace(index);
        syncManager.markDeleted(index.getNoteId());
        reportOperation(index.getNoteId(), "delete");
    }

    @Override
    public List<NoteIndex> filterActive(List<NoteIndex> tmpIndexes) {
        // Keeps the entries whose isDel is false in a new list; null or empty input gives an empty
        // list.
        List<NoteIndex> indexes = new ArrayList<>();
        if (tmpIndexes != null && tmpIndexes.size() > 0) {
            for (NoteIndex index : tmpIndexes) {
                index.getIsDel();
                if (!index.getIsDel()) {
                    indexes.add(index);
                }
            }
        }
        return indexes;
    }

    @Override
    public List<NoteIndex> getPendingReminders() {
        List<NoteIndex> indexes = daoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq("待办"))
                .list();
        long currentTimeMillis = System.currentTimeMillis();
        List<NoteIndex> mNoteIndexList = new ArrayList<>();
        try {
            if (indexes != null && indexes.size() > 0) {
                for (NoteIndex index2 : indexes) {
                    // An entry qualifies when it has a remind time, is not done, is not deleted,
                    // and its remindTimeLong is now or later; past reminders are dropped.
                    if (!TextUtils.isEmpty(index2.getRemindTime()) && !index2.getIsDone()) {
                        if (index2.getRemindTimeLong() >= currentTimeMillis &&
                                !index2.getIsDel()) {
                            mNoteIndexList.add(index2);
                        }
                    }
                }
                // earliest reminder first
                Collections.sort(mNoteIndexList, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        NoteIndex taskBean = (NoteIndex) obj;
                        return Long.compare(taskBean.getRemindTimeLong(), ((NoteIndex) obj2).getRemindTimeLong());
                    }
                });
            }
        } catch (Exception e) {
            // On any exception, the list gathered so far is returned, and it may be unsorted.
            Log.d("ZH_FreeNote", "widget taskManager error : " + e.getMessage());
            e.printStackTrace();
        }
        return mNoteIndexList;
    }

    @Override
    public void deleteCategory(String category) {
        // Every index in the category is moved to "随记", marked deleted and unfavourited, and has
        // its version raised by one, e.g. "3" to "4"; a version that is not an integer throws. The
        // higher version lets a later mergeFromServer prefer these copies over server entries with
        // the same lastVersion. Saving goes through updateIndex only, so the sync manager hears
        // nothing.
        List<NoteIndex> list = daoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq(category))
                .list();
        for (NoteIndex index : list) {
            index.setCategoryName("随记");
            index.setIsDel(true);
            index.setIsFavourite(false);
            index.setVersion("" + (Integer.parseInt(index.getVersion()) + 1));
            updateIndex(index);
        }
    }

    @Override
    public void restoreIndex(NoteIndex index) {
        // Saves the row, then notifies the sync manager and reports "restore" to the server.
        daoSession.insertOrReplace(index);
        syncManager.restoreNote(index.getNoteId());
        reportOperation(index.getNoteId(), "restore");
    }

    @Override
    public void updateIndexFlag(NoteIndex index, int type, final NoteIndexManager.OperationCallback callback) {
        // The flag is saved locally first. Type 0 pushes favourite, 1 pushes done and 2 pushes
        // lock to the sync manager, whose result is relayed to callback. Any other type only
        // saves, and callback is never called.
        daoSession.insertOrReplace(index);
        if (type == 0) {
            syncManager.setFavourite(index.getNoteId(), index.getIsFavourite(), new NoteManager.StatusCallback() {
                @Override
                public void fail() {
                    callback.fail();
                }

                @Override
                public void success() {
                    callback.success();
                }
            });
        } else if (type == 1) {
            syncManager.setDone(index.getNoteId(), index.getIsDone(), new NoteManager.StatusCallback() {
                @Override
                public void fail() {
                    callback.fail();
                }

                @Override
                public void success() {
                    callback.success();
                }
            });
        } else if (type == 2) {
            syncManager.setLocked(index.getNoteId(), index.getIsLock(), new NoteManager.StatusCallback() {
                @Override
                public void fail() {
                    callback.fail();
                }

                @Override
                public void success() {
                    callback.success();
                }
            });
        }
    }

    public void reportOperation(String token, String optType) {
        // Sends UserId, NoteId and the operation name through helper.refresh; success and failure
        // are both ignored, so the outcome never reaches callers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", FreenoteApplication.userId);
        params.put("NoteId", token);
        params.put("Opt", optType);
        helper.refresh(params, new ResultCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(Object obj) {
                ResultInfo info = (ResultInfo) obj;
            }
        });
    }

    @Override
    public List<NoteIndex> filterDeleted(List<NoteIndex> tmpIndexes) {
        // The complement of filterActive: keeps only entries with isDel set, in a new list.
        List<NoteIndex> indexes = new ArrayList<>();
        if (tmpIndexes != null && tmpIndexes.size() > 0) {
            for (NoteIndex index : tmpIndexes) {
                if (index.getIsDel()) {
                    indexes.add(index);
                }
            }
        }
        return indexes;
    }

    @Override
    public void searchIndexes(String keyword, final NoteIndexManager.IndexLoadCallback callback) {
        try {
            List<NoteIndex> myindexes = new ArrayList<>();
            // Matches notes whose title, week, make time, label list or edit data list contains
            // keyword as a LIKE substring; % and _ in the keyword act as wildcards.
            List<NoteBean> myNotes = daoSession.queryBuilder(NoteBean.class)
                    .whereOr(NoteBeanDao.Properties.Title.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.Week.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.MakeTime.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.LabelBeanList.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.EditDataBeanList.like("%" + keyword + "%"))
                    .build()
                    .list();
            if (myNotes != null && myNotes.size() > 0) {
                for (NoteBean note : myNotes) {
                    // Each matching note maps to the first index whose note id is its token, and
                    // notes without an index are skipped. All of this runs on the caller's thread.
                    List<NoteIndex> result = daoSession.queryBuilder(NoteIndex.class).where(NoteIndexDao.Properties.NoteId.eq(note.getToken())).build().list();
                    if (result != null && result.size() > 0) {
                        myindexes.add(result.get(0));
                    }
                }
            }
            callback.onLoadSucceeded(myindexes);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the partial results and reports failure instead.
            callback.onLoadFailed();
        }
    }
}
