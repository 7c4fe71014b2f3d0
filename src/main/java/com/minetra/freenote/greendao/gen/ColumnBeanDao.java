/*
 * Maps ColumnBean objects to the COLUMN_BEAN table, which has a long key assigned by SQLite.
 * DaoMaster creates and drops the table through the static helpers. Rows are written by the
 * bindValues pair and read back by the readEntity pair, both following the column order of
 * Properties. After an insert the new row id is written into the entity, so hasKey then reports it
 * as stored.
 */
package com.minetra.freenote.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.freenote.bean.ColumnBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
  * DAO for table "COLUMN_BEAN".
  * Legacy category table, read only by the column migration.
*/
public class ColumnBeanDao extends AbstractDao<ColumnBean, Long> {

    public static final String TABLENAME = "COLUMN_BEAN";

    /**
     * Properties of entity ColumnBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the key and the first cursor column; these ordinals fix the bind
         * indexes (ordinal plus one) and the read offsets used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ColumnName = new Property(1, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property Selected = new Property(2, boolean.class, "selected", false, "SELECTED");
    }


    public ColumnBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ColumnBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COLUMN_NAME\" TEXT," + // 1: columnName
                "\"SELECTED\" INTEGER NOT NULL );"); // 2: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads fill the same three parameters in the same order, one for
     * greenDAO's statement wrapper and one for Android's SQLiteStatement; a change to one must be
     * made to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ColumnBean entity) {
        // Clears the previous bindings so that a null id or name is sent as NULL instead of the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            // A null id is left unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column takes a
            // new value from SQLite.
            stmt.bindLong(1, id);
        }
 
        String columnName = entity.columnName;
        if (columnName != null) {
            stmt.bindString(2, columnName);
        }
        // selected is stored as 1 or 0 because the column is a NOT NULL INTEGER.
        stmt.bindLong(3, entity.selected ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColumnBean entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String columnName = entity.columnName;
        if (columnName != null) {
            stmt.bindString(2, columnName);
        }
        stmt.bindLong(3, entity.selected ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ColumnBean readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset, so the entity can be read from a cursor whose
        // earlier columns hold other data; any nonzero SELECTED reads as true.
        ColumnBean entity = new ColumnBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // columnName
            cursor.getShort(offset + 2) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColumnBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.columnName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.selected = cursor.getShort(offset + 2) != 0;
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ColumnBean entity, long rowId) {
        // Copies the new row id into the entity: a ColumnBean inserted with a null id that lands
        // in row 7 ends with id 7.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(ColumnBean entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColumnBean entity) {
        // A bean counts as stored once its id is non-null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
