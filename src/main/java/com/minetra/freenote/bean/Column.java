package com.minetra.freenote.bean;

import java.io.Serializable;
import java.util.UUID;

/**
 * 笔记分类（栏目）。Stored in the COLUMN table (key columnId) and sent to the server as JSON.
 * Columns sort by Sort, smallest first.
 */
public class Column implements Comparable<Column>, Serializable {
    private static final long serialVersionUID = 3790712316587290345L;

    public String columnId;
    public String columnName;
    public boolean selected;
    public int Sort;

    /**
     * A new column gets a fresh UUID id, so it can be stored before the server has seen it.
     */
    public Column() {
        this.columnId = UUID.randomUUID().toString();
    }

    public Column(String columnId, String columnName, boolean selected, int Sort) {
        this.columnId = columnId;
        this.columnName = columnName;
        this.selected = selected;
        this.Sort = Sort;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    @Override
    public int compareTo(Column o) {
        return Integer.compare(Sort, o.Sort);
    }
}
