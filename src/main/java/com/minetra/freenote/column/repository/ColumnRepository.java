/*
 * Contract for the local and remote column stores. ColumnManager forwards every call to the
 * selected implementation.
 */
package com.minetra.freenote.column.repository;

import com.minetra.freenote.bean.Column;

import java.util.List;

public interface ColumnRepository {
    void migrate();
    void setMode(int sourceType);
    void fetchAll(ColumnManager.ColumnListListener listener);
    void addColumn(Column column);
    List<Column> findByName(String columnName);
    void saveAll(List<Column> columns);
    void deleteColumn(Column column);
}
