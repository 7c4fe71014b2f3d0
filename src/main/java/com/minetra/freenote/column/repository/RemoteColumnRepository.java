/*
 * Server-synced column store. Each change is written to the local greenDAO database first and then
 * uploaded through the helpers from BaseColumnRepository; upload replies are not acted on.
 * fetchAll sends the local columns to the batch query endpoint. On a successful reply,
 * ColumnSortTask reconciles names on a background thread, and the main thread delivers, sorts and
 * persists the server list. A failed request or a rejected reply instead delivers the local table.
 * migrate performs the same one-time ColumnBean conversion as the local repository, guarded by the
 * same preference flag.
 */
package com.minetra.freenote.column.repository;

import android.text.TextUtils;
import android.util.Log;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.ColumnBatch;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.ColumnInfo;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.h.ColumnBatchRequest;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.greendao.gen.ColumnDao;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;

import java.util.Collections;
import java.util.List;

public class RemoteColumnRepository extends BaseColumnRepository {

    /**
     * volatile is required by the double-checked locking in getInstance.
     */
    private static volatile RemoteColumnRepository instance;

    /**
     * Private, so getInstance is the only way in. The base constructor still sets up the session
     * and the upload helpers.
     */
    private RemoteColumnRepository() {
    }

    public static RemoteColumnRepository getInstance() {
        if (instance == null) {
            synchronized (RemoteColumnRepository.class) {
                if (instance == null) {
                    instance = new RemoteColumnRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void migrate() {
        // Same flag as LocalColumnRepository.migrate, so the conversion happens once across both
        // repositories.
        boolean isCompatible = DensityUtils.getBoolean(context, "compatible", "column_compatible", false);
        if (!isCompatible) {
            if (daoSession != null) {
                List<ColumnBean> columnBeans = daoSession.loadAll(ColumnBean.class);
                // A null table or one with fewer than four old rows gets the four seeded defaults
                // instead.
                if (columnBeans != null && columnBeans.size() >= 4) {
                    // Sort is 1-based: the first old row gets Sort 1.
                    for (int i = 1; i<= columnBeans.size(); i++) {
                        ColumnBean oldBean = columnBeans.get(i - 1);
                        Column column = new Column();
                        // Only the four default names receive fixed ids, and the first is forced
                        // to selected. Other names keep no id.
                        if ("全部".equals(oldBean.columnName)) {
                            oldBean.selected = true;
                            column.setColumnId("C1DA6002-04F8-4110-8842-02B259C29AF8");
                        } else if ("随记".equals(oldBean.columnName)) {
                            column.setColumnId("481DA8E3-6D56-4236-B10E-54F6905724EF");
                        } else if ("工作".equals(oldBean.columnName)) {
                            column.setColumnId("03466671-6BEB-4F55-9C31-38A1A5060AAE");
                        } else if ("待办".equals(oldBean.columnName)) {
                            column.setColumnId("478B1294-2D5D-4847-9D01-E0902B2ECA92");
                        }
                        column.columnName = oldBean.columnName;
                        column.selected = oldBean.selected;
                        column.Sort = i;
                        daoSession.insertOrReplace(column);
                    }
                } else {
                    addDefaultColumn("全部", "C1DA6002-04F8-4110-8842-02B259C29AF8", 1, true);
                    addDefaultColumn("随记", "481DA8E3-6D56-4236-B10E-54F6905724EF", 2, false);
                    addDefaultColumn("工作", "03466671-6BEB-4F55-9C31-38A1A5060AAE", 3, false);
                    addDefaultColumn("待办", "478B1294-2D5D-4847-9D01-E0902B2ECA92", 4, false);
                }
                DensityUtils.putBoolean(context, "column_manager", "isCompatible", true);
            }
            // Set even when daoSession is null, so the migration is not attempted again.
            DensityUtils.putBoolean(context, "compatible", "column_compatible", true);
        }
    }

    @Override
    public void deleteColumn(Column column) {
        // The local row is removed before the upload starts, so it stays deleted whatever the
        // server replies. onSuccess only casts the reply, and onFailure has no body.
        daoSession.delete(column);
        deleteRemote.upload(column, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                ResultInfo resultInfo = (ResultInfo) object;
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Used by ColumnSortTask on the main thread to persist the server list without blocking it.
     * Unlike saveAll, it uploads nothing.
     */
    public void saveAllAsync(List<Column> columns) {
        GreenDaoManager.getInstance().getAsyncSessionInstance().insertOrReplaceInTx(Column.class, columns);
    }

    @Override
    public void fetchAll(ColumnManager.ColumnListListener listener) {
        // Synchronous load on the calling thread.
        List<Column> columns = daoSession.loadAll(Column.class);
        ColumnBatch columnBatch = new ColumnBatch();
        columnBatch.setUserId(FreenoteApplication.userId);
        // With an empty local table, the batch carries only the user id and no entities.
        if (columns != null && columns.size() > 0) {
            columnBatch.setStrEntity(columns);
        }
        new ColumnBatchRequest().query(columnBatch, new ResultCallback() {
            public void onSuccess(Object object) {
                ColumnInfo columnInfo = (ColumnInfo) object;
                handleSyncResult(columnInfo, listener);
            }

            // Falls back to the sorted local table. An empty table produces no callback, and the
            // log message is empty.
            public void onFailure() {
                List<Column> nList = findByName(null);
                Collections.sort(nList);
                if (nList != null && nList.size() > 0) {
                    listener.onColumnsLoaded(nList);
                }
                Log.d("ZH_FreeNote", "");
            }
        });
    }

    private void handleSyncResult(ColumnInfo columnInfo, ColumnManager.ColumnListListener listener) {
        // Needs both code 200 and the success flag. For example, code 200 with success false takes
        // the local fallback below.
        if (columnInfo.getCode() == 200 && columnInfo.isSuccess()) {
            List<Column> list = columnInfo.getData();
            // Wraps the listener so ColumnSortTask can reach it from its own thread.
            ColumnManager.ColumnSyncToken token = new ColumnManager.ColumnSyncToken() {
                @Override
                public ColumnManager.ColumnListListener getListener() {
                    return listener;
                }
            };
            // A new thread per reply does the reconciliation. The listener is called later on the
            // main thread, so callers get no data before this method returns.
            new Thread(new ColumnSortTask(this, list, token)).start();
        } else {
            // Same local fallback as onFailure. An empty table fires no callback.
            List<Column> nList = findByName(null);
            Collections.sort(nList);
            if (nList != null && nList.size() > 0) {
                listener.onColumnsLoaded(nList);
            }
        }
    }

    @Override
    public void addColumn(Column column) {
        String columnName = column.columnName;
        String compareName = columnName;
        int sequence = 0;
        // Suffixes come from the original name: "Work" with "Work" already present becomes
        // "Work(1)", and with "Work(1)" also present it becomes "Work(2)".
        while (true) {
            List<Column> columns = daoSession.queryBuilder(Column.class).where(ColumnDao.Properties.ColumnName.eq(compareName)).list();
            if (columns == null || columns.size() <= 0) {
                break;
            }
            sequence++;
            compareName = columnName + "(" + sequence + ")";
        }
        column.columnName = compareName;
        daoSession.insertOrReplace(column);
        // Uploads the possibly renamed column. Neither callback acts on the result.
        saveRemote.upload(column, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                ResultInfo resultInfo = (ResultInfo) object;
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public List<Column> findByName(String columnName) {
        // A null or empty name, or the default all-columns name, returns every column unsorted.
        if (TextUtils.isEmpty(columnName) || "全部".equals(columnName)) {
            return daoSession.loadAll(Column.class);
        } else {
            return daoSession.queryBuilder(Column.class).where(ColumnDao.Properties.ColumnName.eq(columnName)).list();
        }
    }

    @Override
    public void saveAll(List<Column> columns) {
        // The local write is only queued, and the upload below does not wait for it to finish.
        GreenDaoManager.getInstance().getAsyncSessionInstance().insertOrReplaceInTx(Column.class, columns);
        ColumnBatch batch = new ColumnBatch();
        batch.setUserId(FreenoteApplication.userId);
        // The whole list is sent, not only the changed columns.
        batch.setStrEntity(columns);
        batchSync.upload(batch, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                ResultInfo resultInfo = (ResultInfo) object;
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void setMode(int sourceType) {
        // Do nothing
    }
}
