/*
 * SQLite helper for the oplogcache.db file, which holds log items waiting to be sent.
 */
package com.meltavex.camera.android.statisticsLog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class OpLogQueue$OpLogDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "oplogcache.db";

	private OpLogQueue$OpLogDbHelper(Context context) {
		super(context, "oplogcache.db", null, 1);
	}

	OpLogQueue$OpLogDbHelper(Context context, byte b) {
		this(context);
	}

	/**
	 * Drops any existing table first, so an upgrade discards all stored logs; time_stamp is the
	 * primary key, which is why saveLogs must shift duplicate start times.
	 */
	private static void createTables(SQLiteDatabase sQLiteDatabase) {
		sQLiteDatabase.execSQL("drop table if exists oplog_item;");
		sQLiteDatabase
				.execSQL("create table oplog_item (\n    time_stamp  long primary key,\n    uid         long,\n    opkey       text,\n    lparam      text,\n    rparam      text,\n    extra       text\n);");
		// The uid index serves the uid filter used when reading batches to post.
		sQLiteDatabase
				.execSQL("create index idx_oplog_item_uid on oplog_item (\n      uid\n);");
	}

	@Override
	public void onCreate(SQLiteDatabase sQLiteDatabase) {
		createTables(sQLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
		createTables(sQLiteDatabase);
	}
}
