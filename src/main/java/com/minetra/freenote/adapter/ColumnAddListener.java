/*
 * Builds a new unselected Column from the name confirmed in the dialog, stores it through the
 * adapter's column manager, appends it to the adapter's list and redraws; cancelling does nothing.
 */
package com.minetra.freenote.adapter;

import com.minetra.freenote.bean.Column;
import com.minetra.freenote.view.dialog.ColumnNameDialog;

class ColumnAddListener implements ColumnNameDialog.ColumnNameCallback {
    final ColumnAdapter adapter;

    ColumnAddListener(ColumnAdapter columnAdapter) {
        this.adapter = columnAdapter;
    }

    @Override
    public void onConfirm(String columnName) {
        Column column = new Column();
        column.columnName = columnName;
        column.selected = false;
        // Sort is one past the current count, so with three columns the new one gets 4 and sorts
        // last.
        column.Sort = this.adapter.columns.size() + 1;
        this.adapter.columnManager.addColumn(column);
        this.adapter.columns.add(column);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
    }
}
