/*
 * Maps Column objects to the COLUMN table, keyed by the text columnId that the entity itself
 * carries rather than by a SQLite row id. The static helpers create and drop the table. The
 * bindValues pair writes the four properties in Properties order, and the readEntity pair rebuilds
 * them from a cursor. Because the caller supplies the key, an insert leaves the entity unchanged
 * and hasKey only checks that columnId is set.
 */
package com.minetra.freenote.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.freenote.bean.Column;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
  * DAO for table "COLUMN".
  * The key is columnId (TEXT), so saving a column with a known id replaces it.
*/
public class ColumnDao extends AbstractDao<Column, String> {

    public static final String TABLENAME = "COLUMN";

    /**
     * Properties of entity Column.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ColumnId = new Property(0, String.class, "columnId", true, "COLUMN_ID");
        public final static Property ColumnName = new Property(1, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property Selected = new Property(2, boolean.class, "selected", false, "SELECTED");
        /**
         * Sort is an int, so its column is NOT NULL and is written on every save; the field keeps
         * its capitalised name as the property name.
         */
        public final static Property Sort = new Property(3, int.class, "Sort", false, "SORT");
    }


    public ColumnDao(DaoConfig config) {
        super(config);
    }
    
    public ColumnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COLUMN_ID is declared NOT NULL, so a Column must carry a columnId before it can be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN\" (" + //
                "\"COLUMN_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: columnId
                "\"COLUMN_NAME\" TEXT," + // 1: columnName
                "\"SELECTED\" INTEGER NOT NULL ," + // 2: selected
                "\"SORT\" INTEGER NOT NULL );"); // 3: Sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are numbered from 1, one past each Property ordinal: columnId 1, columnName 2,
     * selected 3, Sort 4. The SQLiteStatement overload below must match this order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Column entity) {
        // Resets the parameters so that an absent columnId or name goes in as NULL rather than a
        // value left from the last row.
        stmt.clearBindings();
 
        String columnId = entity.columnId;
        if (columnId != null) {
            stmt.bindString(1, columnId);
        }
 
        String columnName = entity.columnName;
        if (columnName != null) {
            stmt.bindString(2, columnName);
        }
        // Booleans are written as 1 or 0, and Sort is written as is, so a Sort of 3 is stored as
        // 3.
        stmt.bindLong(3, entity.selected ? 1L: 0L);
        stmt.bindLong(4, entity.Sort);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Column entity) {
        stmt.clearBindings();
 
        String columnId = entity.columnId;
        if (columnId != null) {
            stmt.bindString(1, columnId);
        }
 
        String columnName = entity.columnName;
        if (columnName != null) {
            stmt.bindString(2, columnName);
        }
        stmt.bindLong(3, entity.selected ? 1L: 0L);
        stmt.bindLong(4, entity.Sort);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Column readEntity(Cursor cursor, int offset) {
        // Builds a Column from four columns starting at offset; only zero in SELECTED means false,
        // so a stored 2 also reads as true.
        Column entity = new Column( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // columnId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // columnName
            cursor.getShort(offset + 2) != 0, // selected
            cursor.getInt(offset + 3) // Sort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Column entity, int offset) {
        entity.columnId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.columnName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.selected = cursor.getShort(offset + 2) != 0;
        entity.Sort = cursor.getInt(offset + 3);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Column entity, long rowId) {
        // The SQLite row id is ignored; the key is the text columnId already on the entity.
        return entity.columnId;
    }
    
    @Override
    public String getKey(Column entity) {
        if(entity != null) {
            return entity.columnId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Column entity) {
        // Returns true for any non-null columnId, whether or not a row with that id exists yet.
        return entity.columnId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
