/*
 * Callback interface that receives the list of columns once they are loaded.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.Column;

import java.util.List;

public interface ColumnListener {
    void onColumnsLoaded(List<Column> columnList);
}
