/*
 * Opens emotion.db at schema version 3 and creates the emoticon table from EmotionColunms.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmotionDb extends SQLiteOpenHelper {
	private static int databaseVersion = 3;
	private static String databaseName = "emotion.db";

	public EmotionDb(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(EmotionColunms.createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On any version increase the table is dropped, losing stored emoticons, and onCreate then
		// recreates it empty.
		if (newVersion > oldVersion) {
			String drop_tables_sql = "DROP TABLE IF EXISTS emotions";
			db.execSQL(drop_tables_sql);
		}
		onCreate(db);
	}
}
