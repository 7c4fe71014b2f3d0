/*
 * Singleton note index store backed by greenDAO. It reads and writes NoteIndex rows through the
 * shared DaoSession, and for delete, restore and flag changes it passes the note id to NoteManager
 * after the local write. Lookups run synchronously, except queryByCategory, which runs on
 * greenDAO's async session and delivers the sorted result on the main thread through
 * AsyncResultListener. migrate runs the one-time conversion from legacy tasks, and the sync mode
 * is a plain field behind its getter and setter.
 */
package com.minetra.freenote.index.store;

import android.text.TextUtils;
import android.util.Log;

import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.greendao.gen.NoteBeanDao;
import com.minetra.freenote.greendao.gen.NoteIndexDao;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.support.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class NoteIndexManager2 extends AbstractNoteIndexManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    static private volatile NoteIndexManager2 instance;

    private NoteIndexManager2() {
    }

    static public NoteIndexManager2 getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // racing threads from creating two instances.
        if (instance == null) {
            synchronized (NoteIndexManager2.class) {
                if (instance == null) {
                    instance = new NoteIndexManager2();
                }
            }
        }
        return instance;
    }


    @Override
    public void migrate() {
        // A persisted boolean flag, read and written through DensityUtils, guards the migration so
        // it runs once. The flag is set only after migrateTasks returns, so an exception during
        // migration leaves it false and the whole migration runs again next time.
        boolean flag = DensityUtils.getBoolean(context, "compatible",
                "index_compatible", false);
        if (!flag) {
            List<TaskBean> tasks = daoSession.loadAll(TaskBean.class);
            migrateTasks(tasks);
            DensityUtils.putBoolean(context, "compatible",
                    "index_compatible", true);
        }
    }

    @Override
    public int getSyncMode() {
        return mode;
    }

    @Override
    public List<NoteIndex> getIndexesByCategory(String categoryName) {
        List<NoteIndex> indexList = null;
        // A null category returns every index; any other value returns exact category-name matches
        // only.
        if (categoryName == null) {
            indexList = daoSession.loadAll(NoteIndex.class);
        } else {
            indexList = daoSession.queryBuilder(NoteIndex.class).where(NoteIndexDao.Properties.CategoryName.eq(categoryName)).list();
        }
        return indexList;
    }

    @Override
    public List<NoteIndex> getPendingReminders() {
        List<NoteIndex> indexList = daoSession.queryBuilder(NoteIndex.class).where(NoteIndexDao.Properties.CategoryName.eq("待办")).list();
        long currentTime = System.currentTimeMillis();
        List<NoteIndex> realIndexList = new ArrayList<>();
        try {
            if (indexList == null || indexList.size() <= 0) {
                return realIndexList;
            }

            // 先过滤提醒的
            for (NoteIndex index : indexList) {
                // An index is kept if it has a remind time, is not done and its reminder is not in
                // the past. With now at 1000, a reminder at 900 is dropped, while reminders at
                // 1000 and 1500 are kept.
                if (!TextUtils.isEmpty(index.getRemindTime()) && !index.getIsDone()) {
                    if (index.getRemindTimeLong() < currentTime) {
                        continue;
                    }
                    realIndexList.add(index);
                }
            }
            // Sorted ascending by remind time, so the nearest upcoming reminder comes first.
            Collections.sort(realIndexList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    NoteIndex index1 = (NoteIndex) o1;
                    NoteIndex index2 = (NoteIndex) o2;
                    return Long.compare(index1.getRemindTimeLong(), index2.getRemindTimeLong());
                }
            });
        } catch (Exception ex) {
            // Any failure is logged and the list built so far is returned, which may be partial or
            // unsorted.
            Log.d("ZH_FreeNote", "widget taskManager error : " + ex.getMessage());
            ex.printStackTrace();
        }
        return realIndexList;
    }

    @Override
    public List<NoteIndex> getIndexesByDate(int year, int month, int day) {
        List<NoteIndex> results = new ArrayList<>();
        // All rows are loaded and matched on year, month and day in memory; a date with no notes
        // gives an empty list, never null.
        List<NoteIndex> indexList = daoSession.loadAll(NoteIndex.class);
        if (indexList != null) {
            for (NoteIndex index : indexList) {
                if (index.getYear() == year && index.getMonth() == month && index.getDay() == day) {
                    results.add(index);
                }
            }
        }
        return results;
    }

    @Override
    public void updateIndex(NoteIndex index) {

        daoSession.insertOrReplace(index);
    }

    @Override
    public void setSyncMode(int mode) {
        this.mode = mode;
    }

    /**
     * 异步查询通知
     */
    @Override
    public void queryByCategory(String category, IndexCallbacks.IndexLoadCallback callback) {
        IndexCallbacks.ServerQueryCallback notifier = new IndexCallbacks.ServerQueryCallback() {
            @Override
            public void onLoadFailed() {
                callback.onLoadFailed();
            }

            @Override
            public void onLoadSucceeded(List<NoteIndex> indexes) {
                callback.onLoadSucceeded(indexes);
            }
        };

        AsyncSession session = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // greenDAO calls this listener on the main thread when the operation finishes, so it is
        // set on the shared async session before the operation is queued.
        session.setListenerMainThread(new AsyncResultListener(this, notifier));

        // An empty category, or the literal treated as "all", loads every index; any other value
        // matches the category name exactly.
        if (TextUtils.isEmpty(category) || category.equals("全部")) {
            session.loadAll(NoteIndex.class);
        } else {
            session.queryList(daoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(category))
                    .build());
        }

    }

    @Override
    public void markDeleted(NoteIndex index) {
        // This method changes none of the index's flags. It stores the object as passed and then
        // notifies the sync manager by note id.
        daoSession.insertOrReplace(index);
        syncManager.markDeleted(index.getNoteId());
    }


    @Override
    public void removeIndex(NoteIndex noteIndex) {
        // Unlike markDeleted, this removes the row from the local database before asking the sync
        // manager to delete the note.
        daoSession.delete(noteIndex);
        syncManager.deleteNote(noteIndex.getNoteId());
    }

    @Override
    public void saveIndex(NoteIndex index) {
        daoSession.insertOrReplace(index);
    }

    @Override
    public void deleteByNoteId(String id) {
        // Only the first row with this note id is deleted, and the sync manager is told only when
        // such a row exists.
        List<NoteIndex> indexList = daoSession.queryBuilder(NoteIndex.class).where(NoteIndexDao.Properties.NoteId.eq(id)).list();
        if (null != indexList && indexList.size() > 0) {
            NoteIndex noteIndex = indexList.get(0);
            daoSession.delete(noteIndex);
            syncManager.deleteNote(id);
        }
    }

    @Override
    public void deleteCategory(String name) {
        List<NoteIndex> indexList = daoSession.queryBuilder(NoteIndex.class).where(NoteIndexDao.Properties.CategoryName.eq(name)).list();
        // Each index in the category moves to the category name migrateTasks uses for FREENOTE
        // tasks, and is flagged deleted, unfavourited and version-bumped, so "1" becomes "2".
        // Integer.parseInt throws on a null or non-numeric version, which stops the loop after the
        // earlier indexes have already been saved.
        for (NoteIndex index : indexList) {
            index.setCategoryName("随记");
            index.setIsDel(true);
            index.setIsFavourite(false);
            String ver = index.getVersion();
            String newVerStr = "" + (Integer.parseInt(ver) + 1);
            index.setVersion(newVerStr);
            updateIndex(index);
        }
    }

    @Override
    public List<NoteIndex> filterActive(List<NoteIndex> indexes) {
        List<NoteIndex> actives = new ArrayList<NoteIndex>();
        if (indexes != null && indexes.size() > 0) {
            for (NoteIndex i : indexes) {
                // Keeps only entries not flagged deleted; a null or empty input gives an empty
                // list.
                if (i.getIsDel() == false) {
                    actives.add(i);
                }
            }
        }
        return actives;
    }

    @Override
    public void restoreIndex(NoteIndex index) {
        daoSession.insertOrReplace(index);
        syncManager.restoreNote(index.getNoteId());
    }

    @Override
    public void updateIndexFlag(NoteIndex index, final int FLAG, final IndexCallbacks.OperationCallback callback) {
        daoSession.insertOrReplace(index);
        // FLAG picks the synced property: 0 favourite, 1 done, 2 locked. The index is saved
        // locally for any FLAG, but for any other value nothing is synced and the callback is
        // never called.
        if (FLAG == 0) {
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
        } else if (FLAG == 1) {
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

        } else if (FLAG == 2) {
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

    @Override
    public List<NoteIndex> filterDeleted(List<NoteIndex> indexes) {
        List<NoteIndex> actives = new ArrayList<NoteIndex>();
        if (indexes != null && indexes.size() > 0) {
            for (NoteIndex i : indexes) {
                // Keeps only entries flagged deleted, the counterpart of filterActive.
                if (i.getIsDel() == true) {
                    actives.add(i);
                }
            }
        }
        return actives;
    }

    @Override
    public void searchIndexes(String keyword, final IndexCallbacks.IndexLoadCallback callback) {
        try {
            List<NoteBean> noteBeanList;
            List<NoteIndex> resultList = new ArrayList<>();// 搜索出来的结果

            // The keyword is wrapped in % for SQL LIKE across five NoteBean columns, and a match
            // in any one is enough; a % or _ inside the keyword also acts as a wildcard.
            noteBeanList = daoSession.queryBuilder(NoteBean.class)
                    .whereOr(NoteBeanDao.Properties.Title.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.Week.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.MakeTime.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.LabelBeanList.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.EditDataBeanList.like("%" + keyword + "%")
                    ).build().list();

            if (noteBeanList != null && noteBeanList.size() > 0) {
                for (NoteBean noteBean : noteBeanList) {
                    // Each matching note is mapped back to its index through a note id equal to
                    // the note's token. Notes with no index are skipped, and only the first index
                    // found is used.
                    List<NoteIndex> noteIndexes = daoSession.queryBuilder(NoteIndex.class)
                            .where(NoteIndexDao.Properties.NoteId.eq(noteBean.getToken())).build().list();
                    if (noteIndexes != null && noteIndexes.size() > 0) {
                        resultList.add(noteIndexes.get(0));
                    }
                }
            }
            // The search runs on the caller's thread. Success is reported even when nothing
            // matched, with an empty list, and any exception is reported through onLoadFailed.
            callback.onLoadSucceeded(resultList);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed();
        }
    }

}
