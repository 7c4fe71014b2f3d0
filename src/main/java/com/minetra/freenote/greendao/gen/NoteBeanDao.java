/*
 * Maps NoteBean objects to the 34-column NOTE_BEAN table, keyed by the note's text token. Enum,
 * list and object fields each pass through their own converter: bindValues turns them into text or
 * an integer for writing, and readEntity turns the stored value back into the field type, skipping
 * the converter for NULL columns. The Properties ordinals fix both sides, since a property with
 * ordinal n is bound at parameter n+1 and read at cursor column offset+n. The create statement,
 * both bindValues overloads and both readEntity methods must therefore change together.
 */
package com.minetra.freenote.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.EditData;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.greendao.gen.converter.ColumnBeanConvert;
import com.minetra.freenote.greendao.gen.converter.EditDataBeanConvert;
import com.minetra.freenote.greendao.gen.converter.EditDataConvert;
import com.minetra.freenote.greendao.gen.converter.LabelBeanConvert;
import com.minetra.freenote.greendao.gen.converter.RecordAudioBeanConvert;
import com.minetra.freenote.greendao.gen.converter.StringListConvert;
import com.minetra.freenote.greendao.gen.converter.TaskTypeConvert;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
  * DAO for table "NOTE_BEAN".
  * The key is the note's token (TEXT), not a rowid; list and object columns hold JSON text.
*/
public class NoteBeanDao extends AbstractDao<NoteBean, String> {

    /**
     * TaskType is written as an integer through this converter, which is why the TASK_TYPE
     * property is typed Integer rather than as the enum.
     */
    private final TaskTypeConvert taskTypeConverter = new TaskTypeConvert();
    private final StringListConvert imageListConverter = new StringListConvert();
    /**
     * imgList, editDataBeanList and audioBeanList are all List<EditDataBean>, and each uses its
     * own EditDataBeanConvert instance.
     */
    private final EditDataBeanConvert imgListConverter = new EditDataBeanConvert();
    private final LabelBeanConvert labelBeanListConverter = new LabelBeanConvert();
    private final EditDataConvert editDataListConverter = new EditDataConvert();
    private final EditDataBeanConvert editDataBeanListConverter = new EditDataBeanConvert();
    private final RecordAudioBeanConvert recordAudioBeanListConverter = new RecordAudioBeanConvert();
    private final EditDataBeanConvert audioBeanListConverter = new EditDataBeanConvert();
    /**
     * Turns the ColumnBean in typeName into text for TYPE_NAME and back, so the property is
     * declared as String.
     */
    private final ColumnBeanConvert typeNameConverter = new ColumnBeanConvert();

    public static final String TABLENAME = "NOTE_BEAN";

    /**
     * Properties of entity NoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only key property; its ordinal 0 puts the token at parameter 1 and at cursor column
         * offset+0.
         */
        public final static Property Token = new Property(0, String.class, "token", true, "TOKEN");
        /**
         * Declared as the boxed Integer, so the column has no NOT NULL and a null taskType is
         * stored as NULL.
         */
        public final static Property TaskType = new Property(1, Integer.class, "taskType", false, "TASK_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Primitive properties such as this int map to NOT NULL columns and are bound on every
         * write, so they never read back as null; an unset value appears as 0.
         */
        public final static Property AllTxtCount = new Property(4, int.class, "allTxtCount", false, "ALL_TXT_COUNT");
        public final static Property MakeTime = new Property(5, String.class, "makeTime", false, "MAKE_TIME");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindTime = new Property(7, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindTimeLong = new Property(8, long.class, "remindTimeLong", false, "REMIND_TIME_LONG");
        /**
         * Converted properties are declared by their stored type, String, so query conditions on
         * them compare the converted text, not list elements.
         */
        public final static Property ImageList = new Property(9, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property ImgList = new Property(10, String.class, "imgList", false, "IMG_LIST");
        public final static Property LabelBeanList = new Property(11, String.class, "labelBeanList", false, "LABEL_BEAN_LIST");
        public final static Property EditDataList = new Property(12, String.class, "editDataList", false, "EDIT_DATA_LIST");
        public final static Property EditDataBeanList = new Property(13, String.class, "editDataBeanList", false, "EDIT_DATA_BEAN_LIST");
        public final static Property RecordAudioBeanList = new Property(14, String.class, "recordAudioBeanList", false, "RECORD_AUDIO_BEAN_LIST");
        public final static Property AudioBeanList = new Property(15, String.class, "audioBeanList", false, "AUDIO_BEAN_LIST");
        public final static Property Year = new Property(16, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(17, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(18, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(19, int.class, "hour", false, "HOUR");
        public final static Property Min = new Property(20, int.class, "min", false, "MIN");
        public final static Property Week = new Property(21, String.class, "week", false, "WEEK");
        public final static Property IsDone = new Property(22, boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsDel = new Property(23, boolean.class, "isDel", false, "IS_DEL");
        /**
         * delTime is a long and, like createTime and remindTimeLong, is stored in a NOT NULL
         * integer column.
         */
        public final static Property DelTime = new Property(24, long.class, "delTime", false, "DEL_TIME");
        public final static Property IsFavourite = new Property(25, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property BgColorStr = new Property(26, String.class, "bgColorStr", false, "BG_COLOR_STR");
        public final static Property IsLock = new Property(27, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property TypeName = new Property(28, String.class, "typeName", false, "TYPE_NAME");
        /**
         * A plain text column, separate from the converted TYPE_NAME; one note can hold both.
         */
        public final static Property CategoryName = new Property(29, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property IsRemove = new Property(30, boolean.class, "isRemove", false, "IS_REMOVE");
        /**
         * version and lastVersion are stored as text and rootVersion as a NOT NULL integer.
         */
        public final static Property Version = new Property(31, String.class, "version", false, "VERSION");
        public final static Property LastVersion = new Property(32, String.class, "lastVersion", false, "LAST_VERSION");
        public final static Property RootVersion = new Property(33, int.class, "rootVersion", false, "ROOT_VERSION");
    }


    public NoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing itself so that the DAO belongs to that session.
     */
    public NoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating over an existing table is skipped rather
        // than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals one for one; the trailing number on
        // each line is that ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BEAN\" (" + //
                "\"TOKEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: token
                "\"TASK_TYPE\" INTEGER," + // 1: taskType
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"ALL_TXT_COUNT\" INTEGER NOT NULL ," + // 4: allTxtCount
                "\"MAKE_TIME\" TEXT," + // 5: makeTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"REMIND_TIME\" TEXT," + // 7: remindTime
                "\"REMIND_TIME_LONG\" INTEGER NOT NULL ," + // 8: remindTimeLong
                "\"IMAGE_LIST\" TEXT," + // 9: imageList
                "\"IMG_LIST\" TEXT," + // 10: imgList
                "\"LABEL_BEAN_LIST\" TEXT," + // 11: labelBeanList
                "\"EDIT_DATA_LIST\" TEXT," + // 12: editDataList
                "\"EDIT_DATA_BEAN_LIST\" TEXT," + // 13: editDataBeanList
                "\"RECORD_AUDIO_BEAN_LIST\" TEXT," + // 14: recordAudioBeanList
                "\"AUDIO_BEAN_LIST\" TEXT," + // 15: audioBeanList
                "\"YEAR\" INTEGER NOT NULL ," + // 16: year
                "\"MONTH\" INTEGER NOT NULL ," + // 17: month
                "\"DAY\" INTEGER NOT NULL ," + // 18: day
                "\"HOUR\" INTEGER NOT NULL ," + // 19: hour
                "\"MIN\" INTEGER NOT NULL ," + // 20: min
                "\"WEEK\" TEXT," + // 21: week
                "\"IS_DONE\" INTEGER NOT NULL ," + // 22: isDone
                "\"IS_DEL\" INTEGER NOT NULL ," + // 23: isDel
                "\"DEL_TIME\" INTEGER NOT NULL ," + // 24: delTime
                "\"IS_FAVOURITE\" INTEGER NOT NULL ," + // 25: isFavourite
                "\"BG_COLOR_STR\" TEXT," + // 26: bgColorStr
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 27: isLock
                "\"TYPE_NAME\" TEXT," + // 28: typeName
                "\"CATEGORY_NAME\" TEXT," + // 29: categoryName
                "\"IS_REMOVE\" INTEGER NOT NULL ," + // 30: isRemove
                "\"VERSION\" TEXT," + // 31: version
                "\"LAST_VERSION\" TEXT," + // 32: lastVersion
                "\"ROOT_VERSION\" INTEGER NOT NULL );"); // 33: rootVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; DaoMaster.dropAllTables passes its flag
        // through unchanged.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBean entity) {
        // Insert and update statements are reused between rows, so clearing first makes every
        // skipped nullable field go in as NULL instead of the value bound for the previous note.
        stmt.clearBindings();
 
        String token = entity.token;
        if (token != null) {
            // A null token leaves parameter 1 as NULL, which the NOT NULL primary key refuses, so
            // a note needs a token before it is written.
            stmt.bindString(1, token);
        }
 
        TaskType taskType = entity.taskType;
        if (taskType != null) {
            // The converter's integer goes to parameter 2; the enum itself is never stored.
            stmt.bindLong(2, taskTypeConverter.convertToDatabaseValue(taskType));
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(4, content);
        }
        // Always bound because allTxtCount is a primitive int, so an unset count is written as 0.
        stmt.bindLong(5, entity.allTxtCount);
 
        String makeTime = entity.makeTime;
        if (makeTime != null) {
            stmt.bindString(6, makeTime);
        }
        stmt.bindLong(7, entity.createTime);
 
        String remindTime = entity.remindTime;
        if (remindTime != null) {
            stmt.bindString(8, remindTime);
        }
        stmt.bindLong(9, entity.remindTimeLong);
 
        List<String> imageList = entity.imageList;
        if (imageList != null) {
            // A null list is left unbound and stored as NULL, while an empty list still passes
            // through the converter and is stored as its text, so the two read back differently.
            stmt.bindString(10, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<EditDataBean> imgList = entity.imgList;
        if (imgList != null) {
            stmt.bindString(11, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.labelBeanList;
        if (labelBeanList != null) {
            stmt.bindString(12, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditData> editDataList = entity.editDataList;
        if (editDataList != null) {
            stmt.bindString(13, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List<EditDataBean> editDataBeanList = entity.editDataBeanList;
        if (editDataBeanList != null) {
            stmt.bindString(14, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List<RecordAudioBean> recordAudioBeanList = entity.recordAudioBeanList;
        if (recordAudioBeanList != null) {
            stmt.bindString(15, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.audioBeanList;
        if (audioBeanList != null) {
            stmt.bindString(16, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        // The date parts are bound as plain integers in year, month, day, hour, min order at
        // parameters 17 to 21.
        stmt.bindLong(17, entity.year);
        stmt.bindLong(18, entity.month);
        stmt.bindLong(19, entity.day);
        stmt.bindLong(20, entity.hour);
        stmt.bindLong(21, entity.min);
 
        String week = entity.week;
        if (week != null) {
            stmt.bindString(22, week);
        }
        // Booleans become 1 or 0: a note with isDone true and isDel false binds 1 at parameter 23
        // and 0 at parameter 24.
        stmt.bindLong(23, entity.isDone ? 1L: 0L);
        stmt.bindLong(24, entity.isDel ? 1L: 0L);
        stmt.bindLong(25, entity.delTime);
        stmt.bindLong(26, entity.isFavourite ? 1L: 0L);
 
        String bgColorStr = entity.bgColorStr;
        if (bgColorStr != null) {
            stmt.bindString(27, bgColorStr);
        }
        stmt.bindLong(28, entity.isLock ? 1L: 0L);
 
        ColumnBean typeName = entity.typeName;
        if (typeName != null) {
            // typeName is stored only as its converted text, so the ColumnBean read back is a new
            // object built by the converter.
            stmt.bindString(29, typeNameConverter.convertToDatabaseValue(typeName));
        }
 
        String categoryName = entity.categoryName;
        // Parameter 30 is the CategoryName ordinal, 29, plus one.
        if (categoryName != null) {
            stmt.bindString(30, categoryName);
        }
        stmt.bindLong(31, entity.isRemove ? 1L: 0L);
 
        String version = entity.version;
        if (version != null) {
            stmt.bindString(32, version);
        }
 
        String lastVersion = entity.lastVersion;
        if (lastVersion != null) {
            stmt.bindString(33, lastVersion);
        }
        // The last parameter, 34, takes rootVersion at ordinal 33; a new column added to
        // Properties would need parameter 35 here and in the overload below.
        stmt.bindLong(34, entity.rootVersion);
    }

    /**
     * Binds exactly what the overload above binds, in the same order, for when greenDAO hands over
     * Android's SQLiteStatement. The two must stay identical, or a note's fields would be stored
     * differently depending on the statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
        stmt.clearBindings();
 
        String token = entity.token;
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        TaskType taskType = entity.taskType;
        if (taskType != null) {
            stmt.bindLong(2, taskTypeConverter.convertToDatabaseValue(taskType));
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.allTxtCount);
 
        String makeTime = entity.makeTime;
        if (makeTime != null) {
            stmt.bindString(6, makeTime);
        }
        stmt.bindLong(7, entity.createTime);
 
        String remindTime = entity.remindTime;
        if (remindTime != null) {
            stmt.bindString(8, remindTime);
        }
        stmt.bindLong(9, entity.remindTimeLong);
 
        List<String> imageList = entity.imageList;
        if (imageList != null) {
            stmt.bindString(10, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<EditDataBean> imgList = entity.imgList;
        if (imgList != null) {
            stmt.bindString(11, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.labelBeanList;
        if (labelBeanList != null) {
            stmt.bindString(12, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditData> editDataList = entity.editDataList;
        if (editDataList != null) {
            stmt.bindString(13, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List<EditDataBean> editDataBeanList = entity.editDataBeanList;
        if (editDataBeanList != null) {
            stmt.bindString(14, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List<RecordAudioBean> recordAudioBeanList = entity.recordAudioBeanList;
        if (recordAudioBeanList != null) {
            stmt.bindString(15, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.audioBeanList;
        if (audioBeanList != null) {
            stmt.bindString(16, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(17, entity.year);
        stmt.bindLong(18, entity.month);
        stmt.bindLong(19, entity.day);
        stmt.bindLong(20, entity.hour);
        stmt.bindLong(21, entity.min);
 
        String week = entity.week;
        if (week != null) {
            stmt.bindString(22, week);
        }
        stmt.bindLong(23, entity.isDone ? 1L: 0L);
        stmt.bindLong(24, entity.isDel ? 1L: 0L);
        stmt.bindLong(25, entity.delTime);
        stmt.bindLong(26, entity.isFavourite ? 1L: 0L);
 
        String bgColorStr = entity.bgColorStr;
        if (bgColorStr != null) {
            stmt.bindString(27, bgColorStr);
        }
        stmt.bindLong(28, entity.isLock ? 1L: 0L);
 
        ColumnBean typeName = entity.typeName;
        if (typeName != null) {
            stmt.bindString(29, typeNameConverter.convertToDatabaseValue(typeName));
        }
 
        String categoryName = entity.categoryName;
        if (categoryName != null) {
            stmt.bindString(30, categoryName);
        }
        stmt.bindLong(31, entity.isRemove ? 1L: 0L);
 
        String version = entity.version;
        if (version != null) {
            stmt.bindString(32, version);
        }
 
        String lastVersion = entity.lastVersion;
        if (lastVersion != null) {
            stmt.bindString(33, lastVersion);
        }
        stmt.bindLong(34, entity.rootVersion);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL token gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoteBean readEntity(Cursor cursor, int offset) {
        // Passes the arguments in Properties order to the all-fields NoteBean constructor. Each
        // nullable column is checked with isNull first, so NULL becomes null without calling a
        // converter. Each primitive column is read directly, so a stored 3 in ALL_TXT_COUNT
        // becomes an allTxtCount of 3.
        NoteBean entity = new NoteBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // taskType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // allTxtCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // makeTime
            cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remindTime
            cursor.getLong(offset + 8), // remindTimeLong
            cursor.isNull(offset + 9) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imageList
            cursor.isNull(offset + 10) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // imgList
            cursor.isNull(offset + 11) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 11)), // labelBeanList
            cursor.isNull(offset + 12) ? null : editDataListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // editDataList
            cursor.isNull(offset + 13) ? null : editDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13)), // editDataBeanList
            cursor.isNull(offset + 14) ? null : recordAudioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // recordAudioBeanList
            cursor.isNull(offset + 15) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // audioBeanList
            cursor.getInt(offset + 16), // year
            cursor.getInt(offset + 17), // month
            cursor.getInt(offset + 18), // day
            cursor.getInt(offset + 19), // hour
            cursor.getInt(offset + 20), // min
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // week
            cursor.getShort(offset + 22) != 0, // isDone
            cursor.getShort(offset + 23) != 0, // isDel
            cursor.getLong(offset + 24), // delTime
            cursor.getShort(offset + 25) != 0, // isFavourite
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // bgColorStr
            cursor.getShort(offset + 27) != 0, // isLock
            cursor.isNull(offset + 28) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 28)), // typeName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // categoryName
            cursor.getShort(offset + 30) != 0, // isRemove
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // version
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // lastVersion
            cursor.getInt(offset + 33) // rootVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteBean entity, int offset) {
        // Overwrites every field of an existing NoteBean from the cursor, so the object keeps its
        // identity while all its values come to match the row.
        entity.token = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // TASK_TYPE is read with getInt and handed to the converter, which rebuilds the enum.
        entity.taskType = cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1));
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.content = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.allTxtCount = cursor.getInt(offset + 4);
        entity.makeTime = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.createTime = cursor.getLong(offset + 6);
        entity.remindTime = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.remindTimeLong = cursor.getLong(offset + 8);
        // Each list is a new object built by its converter from the stored text; the note's
        // previous list objects are replaced, not updated.
        entity.imageList = cursor.isNull(offset + 9) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 9));
        entity.imgList = cursor.isNull(offset + 10) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 10));
        entity.labelBeanList = cursor.isNull(offset + 11) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 11));
        entity.editDataList = cursor.isNull(offset + 12) ? null : editDataListConverter.convertToEntityProperty(cursor.getString(offset + 12));
        entity.editDataBeanList = cursor.isNull(offset + 13) ? null : editDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13));
        entity.recordAudioBeanList = cursor.isNull(offset + 14) ? null : recordAudioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14));
        entity.audioBeanList = cursor.isNull(offset + 15) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 15));
        entity.year = cursor.getInt(offset + 16);
        entity.month = cursor.getInt(offset + 17);
        entity.day = cursor.getInt(offset + 18);
        entity.hour = cursor.getInt(offset + 19);
        entity.min = cursor.getInt(offset + 20);
        entity.week = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        // Any nonzero stored value reads as true; only 0 gives false.
        entity.isDone = cursor.getShort(offset + 22) != 0;
        entity.isDel = cursor.getShort(offset + 23) != 0;
        entity.delTime = cursor.getLong(offset + 24);
        entity.isFavourite = cursor.getShort(offset + 25) != 0;
        entity.bgColorStr = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.isLock = cursor.getShort(offset + 27) != 0;
        // The ColumnBean in typeName is rebuilt from the TYPE_NAME text at offset+28, ordinal 28.
        entity.typeName = cursor.isNull(offset + 28) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 28));
        entity.categoryName = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.isRemove = cursor.getShort(offset + 30) != 0;
        entity.version = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.lastVersion = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        // rootVersion is read from offset+33, the last of the 34 columns.
        entity.rootVersion = cursor.getInt(offset + 33);
     }
    
    @Override
    protected final String updateKeyAfterInsert(NoteBean entity, long rowId) {
        // The SQLite row id is not used; the key stays the token the note already carries, and the
        // entity is left unchanged.
        return entity.token;
    }
    
    @Override
    public String getKey(NoteBean entity) {
        if(entity != null) {
            // greenDAO uses this key to find the note in the identity scope and in key-based
            // updates and deletes; a null entity gives a null key.
            return entity.token;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteBean entity) {
        // A note with any non-null token counts as having a key, whether or not its row exists
        // yet.
        return entity.token != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets rows be updated in place by key, with NOTE_BEAN rows matched on TOKEN.
        return true;
    }
    
}
