/*
 * Offline column store backed only by the local greenDAO database. Reads, inserts and deletes go
 * straight to daoSession, while fetchAll and saveAll go through the manager's async session.
 * migrate converts the older ColumnBean table into Column rows once, guarded by a preference flag.
 * addColumn makes names unique by appending a counter.
 */
package com.minetra.freenote.column.repository;

import android.text.TextUtils;

import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.greendao.gen.ColumnDao;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;

public class LocalColumnRepository extends BaseColumnRepository {

    /**
     * volatile is required by the double-checked locking below.
     */
    private static volatile LocalColumnRepository instance;

    public static LocalColumnRepository getInstance() {
        if (instance == null) {
            // Locks on RemoteColumnRepository.class, the same monitor used by the remote singleton
            // and ColumnSortTask, so first construction waits while a sort task holds it.
            synchronized (RemoteColumnRepository.class) {
                if (instance == null) {
                    instance = new LocalColumnRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void migrate() {
        // This flag is shared with RemoteColumnRepository.migrate. Once it is true, migrate
        // returns without touching the database.
        boolean isCompatible = DensityUtils.getBoolean(context, "compatible", "column_compatible", false);
        if (!isCompatible) {
            if (daoSession != null) {
                List<ColumnBean> columnBeans = daoSession.loadAll(ColumnBean.class);
                // Four or more old rows are copied in order. A null table or one with 0 to 3 rows
                // is ignored, and the four default columns are seeded instead.
                if (columnBeans != null && columnBeans.size() >= 4) {
                    // i runs from 1 to size, so Sort is 1-based: the old row at index 2 gets Sort
                    // 3.
                    for (int i = 1; i<= columnBeans.size(); i++) {
                        ColumnBean oldBean = columnBeans.get(i - 1);
                        Column column = new Column();
                        // Only the four default names get fixed ids, and the first one is forced
                        // to selected. Any other old name leaves the new Column's id unset.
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
                // Written to a different preference file and key than the guard read above. Only
                // the column_compatible flag below decides whether migrate runs again.
                DensityUtils.putBoolean(context, "column_manager", "isCompatible", true);
            }
            // Set even when daoSession is null, so a migration skipped for lack of a session is
            // not retried.
            DensityUtils.putBoolean(context, "compatible", "column_compatible", true);
        }
    }

    @Override
    public void deleteColumn(Column column) {
        // Removes the local row only. No server call is made.
        daoSession.delete(column);
    }

    /**
     * The listener is set on this call's own async session before loadAll is queued, so it is in
     * place when the load completes.
     */
    @Override
    public void fetchAll(ColumnManager.ColumnListListener listener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new ColumnQueryListener(this, listener));
        // Returns at once. Results arrive later on the main thread through ColumnQueryListener.
        asyncSession.loadAll(Column.class);
    }

    @Override
    public void addColumn(Column column) {
        String columnName = column.columnName;
        String compareName = columnName;
        int sequence = 0;
        // The suffix is always built from the original name. Adding "Notes" when "Notes" and
        // "Notes(1)" exist checks Notes (taken), then Notes(1) (taken), then Notes(2) (free), and
        // saves the column as "Notes(2)".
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
    }

    @Override
    public List<Column> findByName(String columnName) {
        // A null or empty name, or the default all-columns name, returns every column unsorted.
        // Any other name returns exact matches only.
        if (TextUtils.isEmpty(columnName) || "全部".equals(columnName)) {
            return daoSession.loadAll(Column.class);
        } else {
            return daoSession.queryBuilder(Column.class).where(ColumnDao.Properties.ColumnName.eq(columnName)).list();
        }
    }

    @Override
    public void setMode(int sourceType) {
        // Do nothing
    }

    @Override
    public void saveAll(List<Column> columns) {
        // Queued on the async session as one transaction. The method returns before the write
        // finishes and reports no result.
        GreenDaoManager.getInstance().getAsyncSessionInstance().insertOrReplaceInTx(Column.class, columns);
    }
}
