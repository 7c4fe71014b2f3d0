/*
 * Maps NoteIndex objects to rows of the NOTE_INDEX SQLite table and back for greenDAO's
 * AbstractDao, keyed by the text NOTE_ID column. Properties fixes each field's column order.
 * createTable lays the columns out in that same order, both bindValues overloads write each field
 * to the statement slot one above its order, and both readEntity methods read cursor columns at
 * that order plus an offset. Three list fields pass through converter objects held by the DAO,
 * which turn each list into one text column on write and back on read, while booleans are stored
 * as 1 or 0. Any column change has to be made in all these places together.
 */
package com.minetra.freenote.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.greendao.gen.converter.EditDataBeanConvert;
import com.minetra.freenote.greendao.gen.converter.LabelBeanConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
  * DAO for table "NOTE_INDEX".
*/
public class NoteIndexDao extends AbstractDao<NoteIndex, String> {

    /**
     * Converts the image list to and from the IMG_LIST text column; used by both bindValues
     * overloads and both readEntity methods, and only ever handed non-null values, since nulls are
     * bound or read as SQL NULL directly.
     */
    private final EditDataBeanConvert imgListConverter = new EditDataBeanConvert();
    /**
     * Same role for LABEL_BEAN_LIST, turning the LabelBean list into a single text value and back.
     */
    private final LabelBeanConvert labelBeanListConverter = new LabelBeanConvert();
    /**
     * A separate EditDataBeanConvert instance for AUDIO_BEAN_LIST, so audio and image lists share
     * one conversion but are stored in different columns.
     */
    private final EditDataBeanConvert audioBeanListConverter = new EditDataBeanConvert();

    /**
     * Table name for queries; it must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NOTE_INDEX";

    /**
     * Properties of entity NoteIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the 0-based cursor column read in readEntity, and statements bind it at
         * ordinal plus 1; NoteId is the only entry with the primary-key flag set, which makes the
         * text NOTE_ID the key.
         */
        public final static Property NoteId = new Property(0, String.class, "NoteId", true, "NOTE_ID");
        public final static Property IndexId = new Property(1, String.class, "IndexId", false, "INDEX_ID");
        public final static Property CreateDT = new Property(2, String.class, "CreateDT", false, "CREATE_DT");
        /**
         * createTime and remindTimeLong are long values kept in INTEGER NOT NULL columns and read
         * back with getLong.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property MakeTime = new Property(6, String.class, "makeTime", false, "MAKE_TIME");
        public final static Property Week = new Property(7, String.class, "week", false, "WEEK");
        public final static Property RemindTime = new Property(8, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindTimeLong = new Property(9, long.class, "remindTimeLong", false, "REMIND_TIME_LONG");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0 and are read back as true for any
         * non-zero value.
         */
        public final static Property IsDone = new Property(10, boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsDel = new Property(11, boolean.class, "isDel", false, "IS_DEL");
        public final static Property IsFavourite = new Property(12, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property IsLock = new Property(13, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property CategoryName = new Property(14, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property IsRemove = new Property(15, boolean.class, "isRemove", false, "IS_REMOVE");
        /**
         * year, month and day are stored as three separate INTEGER columns and read with getInt.
         */
        public final static Property Year = new Property(16, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(17, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(18, int.class, "day", false, "DAY");
        public final static Property Version = new Property(19, String.class, "version", false, "VERSION");
        public final static Property LastVersion = new Property(20, String.class, "lastVersion", false, "LAST_VERSION");
        /**
         * The three list properties are declared as String because the stored value is the
         * converter's text output, not the list itself.
         */
        public final static Property ImgList = new Property(21, String.class, "imgList", false, "IMG_LIST");
        public final static Property LabelBeanList = new Property(22, String.class, "labelBeanList", false, "LABEL_BEAN_LIST");
        public final static Property AudioBeanList = new Property(23, String.class, "audioBeanList", false, "AUDIO_BEAN_LIST");
        public final static Property IsLoading = new Property(24, boolean.class, "isLoading", false, "IS_LOADING");
        /**
         * The last ordinal is 25, so a row has 26 columns and statements use bind slots 1 through
         * 26.
         */
        public final static Property RootVersion = new Property(25, int.class, "rootVersion", false, "ROOT_VERSION");
    }


    /**
     * Builds the DAO from a table configuration alone, with no session.
     */
    public NoteIndexDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a DaoSession, which is passed on to the base class.
     */
    public NoteIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "NOTE_INDEX", so
        // running it on a database that already has the table does nothing; with false it fails if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow Properties order. Primitive fields (long, int, boolean) are NOT NULL
        // since a value is always bound for them; object fields such as strings and lists may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_INDEX\" (" + //
                "\"NOTE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: NoteId
                "\"INDEX_ID\" TEXT," + // 1: IndexId
                "\"CREATE_DT\" TEXT," + // 2: CreateDT
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"MAKE_TIME\" TEXT," + // 6: makeTime
                "\"WEEK\" TEXT," + // 7: week
                "\"REMIND_TIME\" TEXT," + // 8: remindTime
                "\"REMIND_TIME_LONG\" INTEGER NOT NULL ," + // 9: remindTimeLong
                "\"IS_DONE\" INTEGER NOT NULL ," + // 10: isDone
                "\"IS_DEL\" INTEGER NOT NULL ," + // 11: isDel
                "\"IS_FAVOURITE\" INTEGER NOT NULL ," + // 12: isFavourite
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 13: isLock
                "\"CATEGORY_NAME\" TEXT," + // 14: categoryName
                "\"IS_REMOVE\" INTEGER NOT NULL ," + // 15: isRemove
                "\"YEAR\" INTEGER NOT NULL ," + // 16: year
                "\"MONTH\" INTEGER NOT NULL ," + // 17: month
                "\"DAY\" INTEGER NOT NULL ," + // 18: day
                "\"VERSION\" TEXT," + // 19: version
                "\"LAST_VERSION\" TEXT," + // 20: lastVersion
                "\"IMG_LIST\" TEXT," + // 21: imgList
                "\"LABEL_BEAN_LIST\" TEXT," + // 22: labelBeanList
                "\"AUDIO_BEAN_LIST\" TEXT," + // 23: audioBeanList
                "\"IS_LOADING\" INTEGER NOT NULL ," + // 24: isLoading
                "\"ROOT_VERSION\" INTEGER NOT NULL );"); // 25: rootVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_INDEX\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into an insert or update statement through greenDAO's Database wrapper; it
     * must stay identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteIndex entity) {
        // Statements are reused across entities, so old values are cleared first; a null field
        // then stays unbound and is stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind slots are 1-based, one above the Property ordinal: NoteId, ordinal 0, goes to slot
        // 1.
        String NoteId = entity.getNoteId();
        if (NoteId != null) {
            stmt.bindString(1, NoteId);
        }
 
        String IndexId = entity.getIndexId();
        if (IndexId != null) {
            stmt.bindString(2, IndexId);
        }
 
        String CreateDT = entity.getCreateDT();
        if (CreateDT != null) {
            stmt.bindString(3, CreateDT);
        }
        // Primitive fields are bound without a null check because they cannot be null.
        stmt.bindLong(4, entity.getCreateTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(7, makeTime);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(8, week);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(9, remindTime);
        }
        stmt.bindLong(10, entity.getRemindTimeLong());
        // Booleans become 1L or 0L; isDone true binds 1 to slot 11.
        stmt.bindLong(11, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsFavourite() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLock() ? 1L: 0L);
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(15, categoryName);
        }
        stmt.bindLong(16, entity.getIsRemove() ? 1L: 0L);
        stmt.bindLong(17, entity.getYear());
        stmt.bindLong(18, entity.getMonth());
        stmt.bindLong(19, entity.getDay());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(20, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(21, lastVersion);
        }
 
        // List fields are turned into one string by their converter; a null list skips the
        // converter and leaves the column NULL. For example imgList, ordinal 21, is bound to slot
        // 22.
        List<EditDataBean> imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(22, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(23, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.getAudioBeanList();
        if (audioBeanList != null) {
            stmt.bindString(24, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(25, entity.getIsLoading() ? 1L: 0L);
        // rootVersion, the last ordinal 25, fills slot 26.
        stmt.bindLong(26, entity.getRootVersion());
    }

    /**
     * Same binding as the overload above, for the raw Android SQLiteStatement; slot numbers, null
     * checks and converter use must match it field by field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteIndex entity) {
        // Clears values left from the previous entity, for the same reason as above.
        stmt.clearBindings();
 
        String NoteId = entity.getNoteId();
        if (NoteId != null) {
            stmt.bindString(1, NoteId);
        }
 
        String IndexId = entity.getIndexId();
        if (IndexId != null) {
            stmt.bindString(2, IndexId);
        }
 
        String CreateDT = entity.getCreateDT();
        if (CreateDT != null) {
            stmt.bindString(3, CreateDT);
        }
        stmt.bindLong(4, entity.getCreateTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(7, makeTime);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(8, week);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(9, remindTime);
        }
        stmt.bindLong(10, entity.getRemindTimeLong());
        stmt.bindLong(11, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsFavourite() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLock() ? 1L: 0L);
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(15, categoryName);
        }
        stmt.bindLong(16, entity.getIsRemove() ? 1L: 0L);
        stmt.bindLong(17, entity.getYear());
        stmt.bindLong(18, entity.getMonth());
        stmt.bindLong(19, entity.getDay());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(20, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(21, lastVersion);
        }
 
        List<EditDataBean> imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(22, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(23, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.getAudioBeanList();
        if (audioBeanList != null) {
            stmt.bindString(24, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(25, entity.getIsLoading() ? 1L: 0L);
        stmt.bindLong(26, entity.getRootVersion());
    }

    /**
     * Reads a row's primary key from the first column of the entity's block, which starts at
     * offset; a NULL column gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * The key is NOTE_ID text taken from the entity, so the SQLite row id from the insert is
     * ignored and the entity keeps the key it already had.
     */
    @Override
    protected final String updateKeyAfterInsert(NoteIndex entity, long rowId) {
        return entity.getNoteId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(NoteIndex entity) {
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity, so callers must pass a non-null entity; an
     * entity whose NoteId is still null counts as having no key.
     */
    @Override
    public boolean hasKey(NoteIndex entity) {
        return entity.getNoteId() != null;
    }

    /**
     * Returns true, telling the base class that NoteIndex objects have setters and may be refilled
     * in place, which the second readEntity method does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new NoteIndex from the 26 columns starting at offset; offset lets this read a block
     * of columns inside a wider cursor, and is 0 for a plain query on this table.
     */
    @Override
    public NoteIndex readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the NoteIndex constructor's parameter order,
        // which matches the ordinals. String and list columns map NULL to null; primitives are
        // read directly since their columns are NOT NULL.
        NoteIndex entity = new NoteIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // NoteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // IndexId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreateDT
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // makeTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // week
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remindTime
            cursor.getLong(offset + 9), // remindTimeLong
            cursor.getShort(offset + 10) != 0, // isDone
            cursor.getShort(offset + 11) != 0, // isDel
            cursor.getShort(offset + 12) != 0, // isFavourite
            cursor.getShort(offset + 13) != 0, // isLock
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // categoryName
            cursor.getShort(offset + 15) != 0, // isRemove
            cursor.getInt(offset + 16), // year
            cursor.getInt(offset + 17), // month
            cursor.getInt(offset + 18), // day
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // version
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lastVersion
            cursor.isNull(offset + 21) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 21)), // imgList
            cursor.isNull(offset + 22) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 22)), // labelBeanList
            cursor.isNull(offset + 23) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 23)), // audioBeanList
            cursor.getShort(offset + 24) != 0, // isLoading
            cursor.getInt(offset + 25) // rootVersion
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, in the same column order as the
     * constructor-based readEntity; the two must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, NoteIndex entity, int offset) {
        // Column offset+0 is the key, so this also replaces the entity's NoteId with the row's.
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIndexId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDT(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMakeTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeek(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemindTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemindTimeLong(cursor.getLong(offset + 9));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        entity.setIsDone(cursor.getShort(offset + 10) != 0);
        entity.setIsDel(cursor.getShort(offset + 11) != 0);
        entity.setIsFavourite(cursor.getShort(offset + 12) != 0);
        entity.setIsLock(cursor.getShort(offset + 13) != 0);
        entity.setCategoryName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsRemove(cursor.getShort(offset + 15) != 0);
        entity.setYear(cursor.getInt(offset + 16));
        entity.setMonth(cursor.getInt(offset + 17));
        entity.setDay(cursor.getInt(offset + 18));
        entity.setVersion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Converters only see non-null text; a NULL column sets the list to null rather than to an
        // empty list.
        entity.setImgList(cursor.isNull(offset + 21) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setLabelBeanList(cursor.isNull(offset + 22) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setAudioBeanList(cursor.isNull(offset + 23) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setIsLoading(cursor.getShort(offset + 24) != 0);
        // rootVersion at offset+25 is the last column of the entity's block.
        entity.setRootVersion(cursor.getInt(offset + 25));
     }
    
}
