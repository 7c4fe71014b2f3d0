/*
 * Reads download tasks and their per-thread ranges from two SQLite tables opened through
 * DownloadDbHelper. The constructor opens both database handles once, and the query methods read
 * through the readable one. queryAll loads each task row via readInfo and then runs one more query
 * per task for its thread rows, keyed by the task id. queryById and queryCompleted fill only task
 * fields and leave threadInfos null. The column arrays fix the cursor positions that readInfo and
 * queryAll read by index.
 */
package com.dallara.ad.sd.dl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallara.ad.sd.dl.config.DownloadConfig;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.dallara.ad.sd.dl.model.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao implements DownloadStore {

	public final DownloadDbHelper dbHelper;
	public final SQLiteDatabase writableDb;
	public final SQLiteDatabase readableDb;

	public DownloadDao(Context context, DownloadConfig cfg) {
		dbHelper = new DownloadDbHelper(context, cfg);
		// Both handles are opened here, so creating or upgrading the database happens on whichever
		// thread constructs this object.
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}

	/**
	 * queryAll reads thread rows by position 0 to 6, in exactly this order.
	 */
	public final static String[] threadInfoColumns = new String[]{
			"_id", "threadId", "downloadInfoId", "uri", "start", "end", "progress"
	};

	/**
	 * readInfo reads positions 0 to 15 in this order, so adding or reordering a column means
	 * changing readInfo too.
	 */
	public final static String[] downloadInfoColumns = new String[]{
			"_id", "supportRanges", "createAt", "uri", "path", "size", "progress", "status",
			"extra", "pkgname", "title", "icon", "withNotify", "autoInstall", "suffix", "level"
	};

	/**
	 * REPLACE deletes any row that conflicts on a unique key and then inserts the new one, so
	 * saving the same row again overwrites it instead of failing.
	 */
	public final static String insertThreadSql = String.format("REPLACE INTO %s (_id,threadId,downloadInfoId,uri,start,end,progress) VALUES(?,?,?,?,?,?,?);", "modload_thread_info");
	public final static String insertInfoSql = String.format("REPLACE INTO %s (_id,supportRanges,createAt,uri,path,size,progress,status,extra,pkgname,title,icon,withNotify,autoInstall,suffix,level) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", "modload_info");

	/**
	 * readInfo 行遍历需要和 insertInfoSql 的sql 字段一一吻合
	 */
	private void readInfo(Cursor c, DownloadInfo2 info) {
		info.taskId = c.getString(0);
		info.supportRanges = c.getInt(1);
		info.createAt = c.getLong(2);
		info.uri = c.getString(3);
		info.path = c.getString(4);
		info.size = c.getLong(5);
		info.progress = c.getLong(6);
		info.status = c.getInt(7);
		info.extra = c.getString(8);
		info.pkgName = c.getString(9);
		info.title = c.getString(10);
		info.icon = c.getString(11);
		// Booleans are stored as integers, and any nonzero value reads as true.
		info.withNotify = c.getInt(12) != 0;
		info.autoInstall = c.getInt(13) != 0;
		info.suffix = c.getString(14);
		info.level = c.getInt(15);
	}

	static {
		String.format("UPDATE %s SET status=? WHERE status!=?;", "modload_info");
	}


	/**
	 * 以创建时间为顺序，即最新创建的任务优先查询和展示
	 */
	public List<DownloadInfo2> queryAll() {
		// Rows with status 5 are left out here; queryCompleted returns exactly those rows.
		Cursor cursor = readableDb.query("modload_info", downloadInfoColumns, "status!=?", new String[]{String.valueOf(5)}, null, null, "createAt desc");
		List<DownloadInfo2> allList = new ArrayList<DownloadInfo2>();
		while (cursor.moveToNext()) {
			DownloadInfo2 info = new DownloadInfo2();
			allList.add(info);
			readInfo(cursor, info);
			// This runs one extra query per task. The thread list is empty, not null, when a task
			// has no thread rows.
			Cursor c = readableDb.query("modload_thread_info", threadInfoColumns, "downloadInfoId=?", new String[]{String.valueOf(info.taskId)}, null, null, null);
			List<ThreadInfo> threadInfos = new ArrayList<ThreadInfo>();
			while (c.moveToNext()) {
				ThreadInfo ti = new ThreadInfo();
				threadInfos.add(ti);
				ti.rowId = c.getInt(0);
				ti.threadId = c.getInt(1);
				ti.downloadInfoId = c.getString(2);
				ti.uri = c.getString(3);
				ti.start = c.getLong(4);
				ti.end = c.getLong(5);
				ti.setProgress(c.getLong(6));
			}
			// Each inner cursor is closed inside the loop, so only one thread cursor is open at a
			// time.
			c.close();
			info.threadInfos = threadInfos;
		}
		cursor.close();
		return allList;
	}

	public DownloadInfo2 queryById(String id) {
		DownloadInfo2 cacheInfo = null;
		Cursor cursor = readableDb.query("modload_info", downloadInfoColumns, "_id=?", new String[]{id}, null, null, "createAt desc");
		// The loop reads at most one row, and the method returns null when no row matches the id.
		while (cursor.moveToNext()) {
			DownloadInfo2 info = new DownloadInfo2();
			cacheInfo = info;
			readInfo(cursor, info);
			break;
		}
		cursor.close();
		return cacheInfo;
	}

	/**
	 * 以创建时间为顺序，即最新创建的任务优先查询和展示
	 */
	public List<DownloadInfo2> queryCompleted() {
		// Thread rows are not loaded here, so threadInfos stays null on every result.
		Cursor cursor = readableDb.query("modload_info", downloadInfoColumns, "status=?", new String[]{String.valueOf(5)}, null, null, "createAt desc");
		List<DownloadInfo2> completedList = new ArrayList<DownloadInfo2>();
		while (cursor.moveToNext()) {
			DownloadInfo2 info = new DownloadInfo2();
			completedList.add(info);
			readInfo(cursor, info);
		}
		cursor.close();
		return completedList;
	}

}
