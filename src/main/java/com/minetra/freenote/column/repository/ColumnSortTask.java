/*
 * Started on its own thread by RemoteColumnRepository.handleSyncResult with the server's column
 * list. It reconciles the local table while holding the RemoteColumnRepository class lock. It then
 * posts to the main thread, where the list is sorted, passed to the token's listener and persisted
 * through saveAllAsync. A null server list makes it reload every local column instead.
 */
package com.minetra.freenote.column.repository;

import com.minetra.freenote.bean.Column;
import com.minetra.freenote.greendao.gen.ColumnDao;

import java.util.Collections;
import java.util.List;

// Drops local columns whose name clashes with a server column of another id,
// then reports the columns to the listener on the main thread.
class ColumnSortTask implements Runnable {
    final RemoteColumnRepository owner;
    final List columns;
    final ColumnManager.ColumnSyncToken token;

    ColumnSortTask(RemoteColumnRepository owner, List columns, ColumnManager.ColumnSyncToken token) {
        this.owner = owner;
        this.columns = columns;
        this.token = token;
    }

    @Override
    public void run() {
        // Overlapping sync tasks take this monitor in turn, so their deletions never interleave.
        synchronized (RemoteColumnRepository.class) {
            if (columns != null) {
                for (Column nColumn : (List<Column>) columns) {
                    String name = nColumn.getColumnName();
                    List<Column> matches = owner.daoSession.queryBuilder(Column.class).where(ColumnDao.Properties.ColumnName.eq(name)).list();
                    if (matches != null && matches.size() > 0) {
                        Column localColumn = matches.get(0);
                        // Only the first local row with that name is compared. If the server has
                        // "Work" with id A and the local row "Work" has id B, B is deleted. A row
                        // with the same id is kept and later replaced by saveAllAsync.
                        if (!nColumn.getColumnId().equals(localColumn.getColumnId())) {
                            owner.daoSession.delete(localColumn);
                        }
                    }
                }
                owner.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(columns);
                        token.getListener().onColumnsLoaded(columns);
                        owner.saveAllAsync(columns);
                    }
                });
            } else {
                owner.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // findByName(null) loads every column. An empty table fires no callback.
                        final List<Column> nList = owner.findByName(null);
                        Collections.sort(nList);
                        if (nList != null && nList.size() > 0) {
                            token.getListener().onColumnsLoaded(nList);
                        }
                    }
                });
            }

        }
    }
}
