/*
 * Builds the main news table, keyed uniquely by the server id so that a refetched item replaces
 * its old row. The table name is "news", and one instance is shared through getInstance. Each call
 * to getCreateSql writes the full SQL to the log. Upgrades reset the cached news paging values in
 * SettingManager around defaultUpgrade.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

public class NewsModel extends BaseModel {

	private static final String TAG = "NewsModel";
	private NewsModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<News> getColumnClass() {
		return News.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Types are mixed: USER_ID is TEXT, OWNER_ID is INTEGER, ID-like and time columns are LONG
		// (NUMERIC affinity in SQLite), and GIFT_COUNT is TEXT. A new column must be added here
		// and as a constant in News, or queries using that name fail.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(News._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(News.ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(News.TYPE)
				.append(" INTEGER,")
				.append(News.USER_ID)
				.append(" TEXT,").append(News.USER_NAME)
				.append(" TEXT,").append(News.HEAD_URL)
				.append(" TEXT,").append(News.HEAD_STAR)
				.append(" TEXT,").append(News.TIME)
				.append(" LONG,").append(News.SOURCE_ID)
				.append(" LONG,").append(News.OWNER_ID)
				.append(" INTEGER,").append(News.OWNER_NAME)
				.append(" TEXT,").append(News.PREFIX)
				.append(" TEXT,").append(News.TITLE)
				.append(" TEXT,").append(News.SUFIX)
				.append(" TEXT,").append(News.BRIEF)
				.append(" TEXT,").append(News.LATEST)
				.append(" INTEGER,").append(News.USER_COUNT)
				.append(" INTEGER,").append(News.THUMB_URL)
				.append(" TEXT,").append(News.COMMENT_CONTENT)
				.append(" TEXT,").append(News.SOURCE_TYPE)
				.append(" TEXT,").append(News.SOURCE_CONTENT).append(" TEXT,")
				.append(News.TO_ID).append(" LONG,")
				.append(News.TO_NAME).append(" TEXT,")
				.append(News.GROUP_ID).append(" LONG,")
				.append(News.ALBUM_ID).append(" LONG,")
				.append(News.FLOOR).append(" LONG,")
				.append(News.IDS).append(" TEXT,")
				.append(News.SHARE_ID).append(" LONG,")
				.append(News.SOURCE_OWNER_ID).append(" LONG,")
				.append(News.SHARE_TIME).append(" LONG,")
				.append(News.SHARE_NAME).append(" TEXT,")
				.append(News.SHARE_IMG).append(" TEXT, ")
				.append(News.LIKE_COUNT).append(" INTEGER,")
				.append(News.GIFT_NAME).append(" TEXT, ")
				.append(News.GIFT_COUNT).append(" TEXT);");

		// Logs the whole CREATE statement under the tag "NewsModel" each time the SQL is
		// requested.
		String str = builder.toString();
		Methods.logInfo("NewsModel", str);
		return builder.toString();
	}
	
	private static NewsModel instance = null;
	
	/**
	 * Lazily creates the one instance bound to "news"; the private constructor leaves this as the
	 * only way to get it.
	 */
	public static NewsModel getInstance() {
		if(null == instance) {
			instance = new NewsModel("news");
		}
		
		return instance;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// The logged text includes oldVersion, which helps trace which upgrade path ran.
		Methods.logInfo("NewsModelUpgrade", ">>onUpgrade() oldVersion = " + oldVersion);
		// Index, count and flag go to 0 before the schema work. Latest time and update time go to
		// 1 only after defaultUpgrade returns, so an exception in defaultUpgrade leaves those two
		// unchanged.
		SettingManager.getInstance().setNewsLatestIndex(0);
		SettingManager.getInstance().setNewsLatestCount(0);
		SettingManager.getInstance().setNewsLatestFlag(0);
		defaultUpgrade(db);
		SettingManager.getInstance().setNewsLatestTime(1);
		SettingManager.getInstance().setNewsUpdateTime(1);
	}
}
