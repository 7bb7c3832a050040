/*
 * Builds the friend-news table through one shared model named "news_friend", keyed uniquely by
 * news_id. The private constructor means getInstance is the only way to reach it. On any upgrade
 * it clears the stored friend-news paging state in SettingManager and then hands the schema work
 * to defaultUpgrade.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.settingManager.SettingManager;

public class NewsFriendModel extends BaseModel {

	private NewsFriendModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<?> getColumnClass() {
		return NewsFriendColumns.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// HEAD_ZHUBO, SHARECOUNT and MODE are INTEGER, while HEAD_STAR is TEXT. LONG is not a
		// SQLite storage class, so under SQLite's affinity rules those columns get NUMERIC
		// affinity.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(NewsFriendColumns._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(NewsFriendColumns.NEWS_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(NewsFriendColumns.USER_ID)
				.append(" LONG,")
				.append(NewsFriendColumns.USER_NAME)
				.append(" TEXT,")
				.append(NewsFriendColumns.HEAD_URL)
				.append(" TEXT,")
				.append(NewsFriendColumns.HEAD_STAR)
				.append(" TEXT,")
				.append(NewsFriendColumns.SHARECOUNT)
				.append(" INTEGER,")
				.append(NewsFriendColumns.HEAD_ZHUBO)
				.append(" INTEGER,")
				.append(NewsFriendColumns.CONTENT)
				.append(" TEXT,")
				.append(NewsFriendColumns.MODE)
				.append(" INTEGER,")
				.append(NewsFriendColumns.TIME)
				.append(" LONG,")
				.append(NewsFriendColumns.TYPE)
				.append(" INTEGER);");

		return builder.toString();
	}
	
	private static NewsFriendModel instance = null;
	
	/**
	 * Lazily creates the single instance on the first call and returns it afterwards.
	 */
	public static NewsFriendModel getInstance() {
		if(null == instance) {
			instance = new NewsFriendModel("news_friend");
		}
		
		return instance;
	}
	
	/**
	 * Both settings are reset before defaultUpgrade runs, so they are already changed even if the
	 * schema step throws. The new values are index 0 and time 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		SettingManager.getInstance().setNewsFriendLatestIndex(0);// 将index置0
		SettingManager.getInstance().setNewsFriendLatestTime(1); // 将time置1
		defaultUpgrade(db);
	}

}
