/*
 * Creates the SQLite schema for downloads: one row per task keyed by its text id, and one row per
 * byte range whose downloadInfoId holds that task id.
 */
package com.dallara.ad.sd.dl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallara.ad.sd.dl.config.DownloadConfig;

/**
 * The download database (DownloadConfig.dbName): tasks in modload_info, their byte ranges in
 * modload_thread_info.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public static final int VERSION = 1;

    public DownloadDbHelper(Context context, DownloadConfig config) {
        super(context, config.dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run without failing where the tables already exist.
        // withNotify and autoInstall hold booleans as 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS modload_info (_id TEXT PRIMARY KEY, supportRanges INTEGER,"
                + " createAt INTEGER, uri TEXT, path TEXT, size INTEGER, progress INTEGER, status INTEGER,"
                + " extra TEXT, pkgname TEXT, title TEXT, icon TEXT, withNotify INTEGER, autoInstall INTEGER,"
                + " suffix TEXT, level INTEGER);");
        // start and end bound the range, and progress counts the bytes written from start.
        db.execSQL("CREATE TABLE IF NOT EXISTS modload_thread_info (_id INTEGER PRIMARY KEY, threadId INTEGER,"
                + " downloadInfoId TEXT, uri TEXT, start INTEGER, end INTEGER, progress INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
