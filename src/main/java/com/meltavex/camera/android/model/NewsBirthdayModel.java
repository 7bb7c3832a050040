/*
 * Defines the birthday-news table and keeps one lazily created model bound to "news_birthday".
 * Rows are keyed by user_id, so inserting the same user again replaces the old row. onUpgrade
 * picks its path from the old schema version and adds the is_blessed column to databases that lack
 * it.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;

public class NewsBirthdayModel extends BaseModel {

	public NewsBirthdayModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<?> getColumnClass() {
		return NewsBirthday.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(NewsBirthday._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(NewsBirthday.USER_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(NewsBirthday.USER_NAME)
				.append(" TEXT,")
				.append(NewsBirthday.HEAD_URL)
				.append(" TEXT,")
				.append(NewsBirthday.BIRTHDAY)
				.append(" TEXT,")
				.append(NewsBirthday.IS_BLESSED)
				.append(" INTEGER);");
		return builder.toString();
	}
	
	private static NewsBirthdayModel mNewsBrithdayModel = null;
	
	/**
	 * Creates the shared model on the first call and returns that same object on every later call.
	 */
	public static NewsBirthdayModel getInstance() {
		if (null == mNewsBrithdayModel) {
			mNewsBrithdayModel = new NewsBirthdayModel("news_birthday");
		}

		return mNewsBrithdayModel;
	}
	
	/**
	 * Branches on oldVersion only. Example: 100 goes to the base upgrade, 300 gets the single
	 * ALTER TABLE, and 327 or higher matches neither branch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 228) {
			super.onUpgrade(db, oldVersion, newVersion);
		} else if (oldVersion < 327) {
			update228To327(db);
		}
	}
	
	/**
	 * The table is named by the literal "news_birthday", the same name getInstance passes. SQLite
	 * fills the new column with NULL in existing rows, and the change commits when
	 * setTransactionSuccessful runs before endTransaction.
	 */
	private void update228To327(SQLiteDatabase db) {
	    StringBuilder sql = new StringBuilder();
		db.beginTransaction();
	    sql.append("ALTER TABLE ").append("news_birthday");
        sql.append(" ADD ").append(NewsBirthday.IS_BLESSED).append(" INTEGER");
	    db.execSQL(sql.toString());
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
