package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * 旧版分类。Legacy category kept in the COLUMN_BEAN table; read only by the column migration. It is
 * also a note's typeName and is posted on EventBus when the home tab changes.
 */
public class ColumnBean implements Serializable {
    private static final long serialVersionUID = -6181386573402516728L;

    public Long id;
    public String columnName;
    public boolean selected;

    public ColumnBean() {
    }

    public ColumnBean(Long id, String columnName, boolean selected) {
        this.id = id;
        this.columnName = columnName;
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
