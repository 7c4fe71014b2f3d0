/*
 * Shared base for both column repositories. Each instance takes the greenDAO session from the
 * GreenDaoManager singleton and creates one remote helper each for saving, deleting and
 * batch-syncing columns. Subclasses then write locally through daoSession and post results to the
 * UI thread through mainHandler. addDefaultColumn seeds one column row.
 */
package com.minetra.freenote.column.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.greendao.gen.DaoSession;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.model.h.ColumnBatchSync;
import com.minetra.freenote.model.h.ColumnDeleteRemote;
import com.minetra.freenote.model.h.ColumnSaveRemote;

public abstract class BaseColumnRepository implements ColumnRepository {
    /**
     * Bound to the main looper, so work posted from background threads, such as ColumnSortTask's
     * listener delivery, runs on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Context context = FreenoteApplication.getAppContext();
    protected GreenDaoManager daoManager;
    /**
     * Set once in the constructor from the manager. Subclasses use it for their synchronous reads
     * and writes.
     */
    protected DaoSession daoSession;
    protected ColumnSaveRemote saveRemote;
    protected ColumnDeleteRemote deleteRemote;
    protected ColumnBatchSync batchSync;

    public BaseColumnRepository() {
        DensityUtils.getString(context, "note_index", "index_version", "");
        daoManager = GreenDaoManager.getInstance();
        daoSession = daoManager.getDaoSession();
        saveRemote = new ColumnSaveRemote();
        deleteRemote = new ColumnDeleteRemote();
        batchSync = new ColumnBatchSync();
    }

    protected void addDefaultColumn(String name, String columnId, int sort, boolean selected) {
        Column column = new Column();
        column.setColumnName(name);
        column.setColumnId(columnId);
        column.setSort(sort);
        column.setSelected(selected);
        // insertOrReplace overwrites a row with the same primary key instead of failing, so
        // seeding the same column twice leaves one row.
        daoSession.insertOrReplace(column);
    }
}
