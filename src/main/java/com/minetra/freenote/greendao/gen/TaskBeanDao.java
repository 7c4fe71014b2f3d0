/*
 * Maps TaskBean objects to rows of the SQLite table TASK_BEAN through greenDAO, with 29 columns
 * keyed by the TEXT token. Writes go through bindValues, which fills statement positions 1 to 29;
 * reads go through readEntity, which takes cursor columns offset+0 to offset+28. List, enum-like
 * and ColumnBean fields are stored as converted values, using the converter instances held by each
 * DAO. The Property indexes, the CREATE TABLE column order, the bind positions (index plus one)
 * and the cursor offsets must all stay aligned, or values land in the wrong columns. Because the
 * key is a string, insert never takes SQLite's row id as the key.
 */
package com.minetra.freenote.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.EditData;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.TaskBean;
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
  * DAO for table "TASK_BEAN".
  * Legacy task table; the key is the task's token (TEXT).
*/
public class TaskBeanDao extends AbstractDao<TaskBean, String> {

    /**
     * Per-DAO converter instances, one per converted column, used both when binding and when
     * reading; taskTypeConverter maps TaskType to and from an integer column.
     */
    private final TaskTypeConvert taskTypeConverter = new TaskTypeConvert();
    /**
     * Serializes the List of String image entries into the single IMAGE_LIST text column and
     * parses it back.
     */
    private final StringListConvert imageListConverter = new StringListConvert();
    /**
     * imgList, editDataBeanList and audioBeanList all hold List of EditDataBean, so each gets its
     * own EditDataBeanConvert, one per column.
     */
    private final EditDataBeanConvert imgListConverter = new EditDataBeanConvert();
    private final LabelBeanConvert labelBeanListConverter = new LabelBeanConvert();
    private final EditDataConvert editDataListConverter = new EditDataConvert();
    private final EditDataBeanConvert editDataBeanListConverter = new EditDataBeanConvert();
    private final RecordAudioBeanConvert recordAudioBeanListConverter = new RecordAudioBeanConvert();
    private final EditDataBeanConvert audioBeanListConverter = new EditDataBeanConvert();
    /**
     * Converts the ColumnBean held in typeName to and from the TYPE_NAME text column.
     */
    private final ColumnBeanConvert typeNameConverter = new ColumnBeanConvert();

    /**
     * The same table name is also written out literally in the SQL of createTable and dropTable,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "TASK_BEAN";

    /**
     * Properties of entity TaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the zero-based column index, used as the cursor offset in
         * readEntity; the fourth argument true marks the primary key, and Token is the only
         * property that sets it.
         */
        public final static Property Token = new Property(0, String.class, "token", true, "TOKEN");
        /**
         * Declared as Integer because TASK_TYPE holds the converter's numeric value, not the
         * TaskType object itself.
         */
        public final static Property TaskType = new Property(1, Integer.class, "taskType", false, "TASK_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property MakeTime = new Property(4, String.class, "makeTime", false, "MAKE_TIME");
        /**
         * Primitive long, so the column is NOT NULL and bindValues always binds it, binding 0 when
         * the field is unset.
         */
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindTime = new Property(6, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindTimeLong = new Property(7, long.class, "remindTimeLong", false, "REMIND_TIME_LONG");
        /**
         * The list properties are typed String because each list is stored as one converted text
         * value; queries on them compare that text.
         */
        public final static Property ImageList = new Property(8, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property ImgList = new Property(9, String.class, "imgList", false, "IMG_LIST");
        public final static Property LabelBeanList = new Property(10, String.class, "labelBeanList", false, "LABEL_BEAN_LIST");
        public final static Property EditDataList = new Property(11, String.class, "editDataList", false, "EDIT_DATA_LIST");
        public final static Property EditDataBeanList = new Property(12, String.class, "editDataBeanList", false, "EDIT_DATA_BEAN_LIST");
        public final static Property RecordAudioBeanList = new Property(13, String.class, "recordAudioBeanList", false, "RECORD_AUDIO_BEAN_LIST");
        public final static Property AudioBeanList = new Property(14, String.class, "audioBeanList", false, "AUDIO_BEAN_LIST");
        public final static Property Year = new Property(15, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(16, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(17, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(18, int.class, "hour", false, "HOUR");
        public final static Property Min = new Property(19, int.class, "min", false, "MIN");
        public final static Property Week = new Property(20, String.class, "week", false, "WEEK");
        /**
         * Booleans are stored as INTEGER 1 or 0, so a query condition on this property compares
         * against those numbers.
         */
        public final static Property IsDone = new Property(21, boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsDel = new Property(22, boolean.class, "isDel", false, "IS_DEL");
        public final static Property DelTime = new Property(23, long.class, "delTime", false, "DEL_TIME");
        public final static Property IsFavourite = new Property(24, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property BgColorStr = new Property(25, String.class, "bgColorStr", false, "BG_COLOR_STR");
        public final static Property IsLock = new Property(26, boolean.class, "isLock", false, "IS_LOCK");
        /**
         * Typed String because the ColumnBean in typeName is stored in its converted text form.
         */
        public final static Property TypeName = new Property(27, String.class, "typeName", false, "TYPE_NAME");
        public final static Property IsRemove = new Property(28, boolean.class, "isRemove", false, "IS_REMOVE");
    }


    /**
     * Builds a DAO with no session attached.
     */
    public TaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO bound to the given DaoSession, which greenDAO uses to share state between the
     * session's DAOs.
     */
    public TaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TASK_BEAN"
        // (...), so calling it again is a no-op; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are NOT NULL, and columns backed by object fields
        // allow NULL; the order here defines the column positions that bindValues and readEntity
        // depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_BEAN\" (" + //
                "\"TOKEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: token
                "\"TASK_TYPE\" INTEGER," + // 1: taskType
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"MAKE_TIME\" TEXT," + // 4: makeTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"REMIND_TIME\" TEXT," + // 6: remindTime
                "\"REMIND_TIME_LONG\" INTEGER NOT NULL ," + // 7: remindTimeLong
                "\"IMAGE_LIST\" TEXT," + // 8: imageList
                "\"IMG_LIST\" TEXT," + // 9: imgList
                "\"LABEL_BEAN_LIST\" TEXT," + // 10: labelBeanList
                "\"EDIT_DATA_LIST\" TEXT," + // 11: editDataList
                "\"EDIT_DATA_BEAN_LIST\" TEXT," + // 12: editDataBeanList
                "\"RECORD_AUDIO_BEAN_LIST\" TEXT," + // 13: recordAudioBeanList
                "\"AUDIO_BEAN_LIST\" TEXT," + // 14: audioBeanList
                "\"YEAR\" INTEGER NOT NULL ," + // 15: year
                "\"MONTH\" INTEGER NOT NULL ," + // 16: month
                "\"DAY\" INTEGER NOT NULL ," + // 17: day
                "\"HOUR\" INTEGER NOT NULL ," + // 18: hour
                "\"MIN\" INTEGER NOT NULL ," + // 19: min
                "\"WEEK\" TEXT," + // 20: week
                "\"IS_DONE\" INTEGER NOT NULL ," + // 21: isDone
                "\"IS_DEL\" INTEGER NOT NULL ," + // 22: isDel
                "\"DEL_TIME\" INTEGER NOT NULL ," + // 23: delTime
                "\"IS_FAVOURITE\" INTEGER NOT NULL ," + // 24: isFavourite
                "\"BG_COLOR_STR\" TEXT," + // 25: bgColorStr
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 26: isLock
                "\"TYPE_NAME\" TEXT," + // 27: typeName
                "\"IS_REMOVE\" INTEGER NOT NULL );"); // 28: isRemove
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "TASK_BEAN", which fails when the table is
        // absent; with true it becomes DROP TABLE IF EXISTS "TASK_BEAN".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of entity into stmt for insert or update; statement positions are
     * one-based, so column index n binds at position n+1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskBean entity) {
        // Statements are reused between entities, and null fields are skipped below rather than
        // bound; clearing first turns those skipped positions into NULL instead of the previous
        // entity's values.
        stmt.clearBindings();
 
        String token = entity.token;
        if (token != null) {
            // A null token leaves position 1 NULL, which the NOT NULL primary key on TOKEN
            // rejects, so a token must be set before writing.
            stmt.bindString(1, token);
        }
 
        TaskType taskType = entity.taskType;
        if (taskType != null) {
            // Stores the integer the converter returns for the TaskType; readEntity turns it back
            // with convertToEntityProperty.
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
 
        String makeTime = entity.makeTime;
        if (makeTime != null) {
            stmt.bindString(5, makeTime);
        }
        // Primitive values are bound without a null check, so every NOT NULL column always gets a
        // value.
        stmt.bindLong(6, entity.createTime);
 
        String remindTime = entity.remindTime;
        if (remindTime != null) {
            stmt.bindString(7, remindTime);
        }
        stmt.bindLong(8, entity.remindTimeLong);
 
        List<String> imageList = entity.imageList;
        if (imageList != null) {
            // A null list stays NULL in the column and reads back as null; a non-null list, even
            // an empty one, is stored as whatever string the converter produces.
            stmt.bindString(9, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<EditDataBean> imgList = entity.imgList;
        if (imgList != null) {
            stmt.bindString(10, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.labelBeanList;
        if (labelBeanList != null) {
            stmt.bindString(11, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditData> editDataList = entity.editDataList;
        if (editDataList != null) {
            stmt.bindString(12, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List<EditDataBean> editDataBeanList = entity.editDataBeanList;
        if (editDataBeanList != null) {
            stmt.bindString(13, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List<RecordAudioBean> recordAudioBeanList = entity.recordAudioBeanList;
        if (recordAudioBeanList != null) {
            stmt.bindString(14, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.audioBeanList;
        if (audioBeanList != null) {
            stmt.bindString(15, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        // Date and time parts are int fields widened to long for bindLong, and read back with
        // getInt.
        stmt.bindLong(16, entity.year);
        stmt.bindLong(17, entity.month);
        stmt.bindLong(18, entity.day);
        stmt.bindLong(19, entity.hour);
        stmt.bindLong(20, entity.min);
 
        String week = entity.week;
        if (week != null) {
            stmt.bindString(21, week);
        }
        // A boolean is written as 1 for true and 0 for false; readEntity treats any non-zero value
        // as true.
        stmt.bindLong(22, entity.isDone ? 1L: 0L);
        stmt.bindLong(23, entity.isDel ? 1L: 0L);
        stmt.bindLong(24, entity.delTime);
        stmt.bindLong(25, entity.isFavourite ? 1L: 0L);
 
        String bgColorStr = entity.bgColorStr;
        if (bgColorStr != null) {
            stmt.bindString(26, bgColorStr);
        }
        stmt.bindLong(27, entity.isLock ? 1L: 0L);
 
        ColumnBean typeName = entity.typeName;
        if (typeName != null) {
            // Stores the converter's string form of the ColumnBean at position 28, which is column
            // index 27, TYPE_NAME.
            stmt.bindString(28, typeNameConverter.convertToDatabaseValue(typeName));
        }
        // Position 29 is the last column, index 28, IS_REMOVE, so the statement must have exactly
        // 29 placeholders.
        stmt.bindLong(29, entity.isRemove ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version, but for a raw Android SQLiteStatement; the
     * two bodies must be changed together or the two write paths will store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskBean entity) {
        // Cleared for the same reason as the other overload: skipped null fields must end up NULL,
        // not hold stale values.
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
 
        String makeTime = entity.makeTime;
        if (makeTime != null) {
            stmt.bindString(5, makeTime);
        }
        stmt.bindLong(6, entity.createTime);
 
        String remindTime = entity.remindTime;
        if (remindTime != null) {
            stmt.bindString(7, remindTime);
        }
        stmt.bindLong(8, entity.remindTimeLong);
 
        List<String> imageList = entity.imageList;
        if (imageList != null) {
            stmt.bindString(9, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<EditDataBean> imgList = entity.imgList;
        if (imgList != null) {
            stmt.bindString(10, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.labelBeanList;
        if (labelBeanList != null) {
            stmt.bindString(11, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditData> editDataList = entity.editDataList;
        if (editDataList != null) {
            stmt.bindString(12, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List<EditDataBean> editDataBeanList = entity.editDataBeanList;
        if (editDataBeanList != null) {
            stmt.bindString(13, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List<RecordAudioBean> recordAudioBeanList = entity.recordAudioBeanList;
        if (recordAudioBeanList != null) {
            stmt.bindString(14, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.audioBeanList;
        if (audioBeanList != null) {
            stmt.bindString(15, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(16, entity.year);
        stmt.bindLong(17, entity.month);
        stmt.bindLong(18, entity.day);
        stmt.bindLong(19, entity.hour);
        stmt.bindLong(20, entity.min);
 
        String week = entity.week;
        if (week != null) {
            stmt.bindString(21, week);
        }
        stmt.bindLong(22, entity.isDone ? 1L: 0L);
        stmt.bindLong(23, entity.isDel ? 1L: 0L);
        stmt.bindLong(24, entity.delTime);
        stmt.bindLong(25, entity.isFavourite ? 1L: 0L);
 
        String bgColorStr = entity.bgColorStr;
        if (bgColorStr != null) {
            stmt.bindString(26, bgColorStr);
        }
        stmt.bindLong(27, entity.isLock ? 1L: 0L);
 
        ColumnBean typeName = entity.typeName;
        if (typeName != null) {
            stmt.bindString(28, typeNameConverter.convertToDatabaseValue(typeName));
        }
        stmt.bindLong(29, entity.isRemove ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the token is at offset+0;
        // a NULL token reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TaskBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match TaskBean's constructor
        // parameters and the column order. Nullable columns are checked with isNull first, so
        // converters only ever receive non-null values from here; booleans become true for any
        // non-zero value, for example 1 gives true and 0 gives false.
        TaskBean entity = new TaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // taskType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // makeTime
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remindTime
            cursor.getLong(offset + 7), // remindTimeLong
            cursor.isNull(offset + 8) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // imageList
            cursor.isNull(offset + 9) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imgList
            cursor.isNull(offset + 10) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // labelBeanList
            cursor.isNull(offset + 11) ? null : editDataListConverter.convertToEntityProperty(cursor.getString(offset + 11)), // editDataList
            cursor.isNull(offset + 12) ? null : editDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // editDataBeanList
            cursor.isNull(offset + 13) ? null : recordAudioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13)), // recordAudioBeanList
            cursor.isNull(offset + 14) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // audioBeanList
            cursor.getInt(offset + 15), // year
            cursor.getInt(offset + 16), // month
            cursor.getInt(offset + 17), // day
            cursor.getInt(offset + 18), // hour
            cursor.getInt(offset + 19), // min
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // week
            cursor.getShort(offset + 21) != 0, // isDone
            cursor.getShort(offset + 22) != 0, // isDel
            cursor.getLong(offset + 23), // delTime
            cursor.getShort(offset + 24) != 0, // isFavourite
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // bgColorStr
            cursor.getShort(offset + 26) != 0, // isLock
            cursor.isNull(offset + 27) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 27)), // typeName
            cursor.getShort(offset + 28) != 0 // isRemove
        );
        // The new entity holds only what this row gave it; nothing else is merged in.
        return entity;
    }
     
    /**
     * Fills an existing TaskBean from the row instead of creating a new one, overwriting every
     * field, including the token.
     */
    @Override
    public void readEntity(Cursor cursor, TaskBean entity, int offset) {
        entity.token = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // A NULL TASK_TYPE gives a null taskType; otherwise the stored integer is converted back
        // into a TaskType.
        entity.taskType = cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1));
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.content = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.makeTime = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.createTime = cursor.getLong(offset + 5);
        entity.remindTime = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.remindTimeLong = cursor.getLong(offset + 7);
        // Each list column is parsed into a new list by its own converter, replacing the entity's
        // previous list object rather than changing it.
        entity.imageList = cursor.isNull(offset + 8) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 8));
        entity.imgList = cursor.isNull(offset + 9) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 9));
        entity.labelBeanList = cursor.isNull(offset + 10) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 10));
        entity.editDataList = cursor.isNull(offset + 11) ? null : editDataListConverter.convertToEntityProperty(cursor.getString(offset + 11));
        entity.editDataBeanList = cursor.isNull(offset + 12) ? null : editDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 12));
        entity.recordAudioBeanList = cursor.isNull(offset + 13) ? null : recordAudioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13));
        entity.audioBeanList = cursor.isNull(offset + 14) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14));
        entity.year = cursor.getInt(offset + 15);
        entity.month = cursor.getInt(offset + 16);
        entity.day = cursor.getInt(offset + 17);
        entity.hour = cursor.getInt(offset + 18);
        entity.min = cursor.getInt(offset + 19);
        entity.week = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.isDone = cursor.getShort(offset + 21) != 0;
        entity.isDel = cursor.getShort(offset + 22) != 0;
        entity.delTime = cursor.getLong(offset + 23);
        entity.isFavourite = cursor.getShort(offset + 24) != 0;
        entity.bgColorStr = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.isLock = cursor.getShort(offset + 26) != 0;
        // TYPE_NAME text is turned back into a ColumnBean by the same converter type used in
        // bindValues.
        entity.typeName = cursor.isNull(offset + 27) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 27));
        // Index 28 is the last column, so this method reads the same 29 columns that bindValues
        // writes.
        entity.isRemove = cursor.getShort(offset + 28) != 0;
     }
    
    /**
     * The key is the TEXT token, not SQLite's row id, so rowId is ignored and the entity's
     * existing token is returned; the token must already be set before insert.
     */
    @Override
    protected final String updateKeyAfterInsert(TaskBean entity, long rowId) {
        return entity.token;
    }
    
    @Override
    public String getKey(TaskBean entity) {
        // Returns null for a null entity and otherwise returns its token, which may itself be
        // null.
        if(entity != null) {
            return entity.token;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskBean entity) {
        // Reads entity.token directly, so the entity passed in must not be null; the result is
        // true only when a token has been assigned.
        return entity.token != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that TaskBean instances may be changed in place, which
        // lets the overload of readEntity that fills an existing entity be used on them.
        return true;
    }
    
}
