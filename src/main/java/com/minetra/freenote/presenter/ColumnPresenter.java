package com.minetra.freenote.presenter;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.column.repository.ColumnManager;
import com.minetra.freenote.contract.ColumnListener;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;

import java.util.List;

/**
 * Loads, adds and deletes note categories (columns) for the home tabs and the category screen.
 */
public class ColumnPresenter extends BasePresenter<ColumnListener> {

    private ColumnManager columnManager;

    public ColumnPresenter() {
        columnManager = ColumnManager.getInstance();
    }

    @Override
    public void init() {
        loadColumns();
    }

    public void refresh() {
        loadColumns();
    }

    /**
     * The columns come from ColumnManager (server sync or local table) and go to the view on the
     * main thread.
     */
    public void loadColumns() {
        columnManager.fetchAll(new ColumnManager.ColumnListListener() {
            @Override
            public void onColumnsLoaded(List<Column> list) {
                if (isViewAttached()) {
                    getView().onColumnsLoaded(list);
                }
            }
        });
    }

    /**
     * The caller already shows the new column; the name may get a "(n)" suffix when it is taken.
     */
    public void addColumn(Column column) {
        columnManager.addColumn(column);
    }

    /**
     * Deletes the column; its notes move to "随记" into the recycle bin.
     */
    public void deleteColumn(Column column) {
        columnManager.deleteColumn(column);
        NoteIndexManager.getInstance().deleteCategory(column.columnName);
        NoteManager.getInstance().removeCategory(column.columnName);
    }

    /**
     * Drops any view a previous use left, before the presenter is attached again.
     */
    public void release() {
        detachView();
    }
}
