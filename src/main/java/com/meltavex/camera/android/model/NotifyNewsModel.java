/*
 * Builds the notify-news table, which has the same column layout as the first part of the news
 * table and is keyed uniquely by the server id. The shared instance bound to "notify_news_item"
 * comes from NotifyNewsSingleton and is created when that holder class is first used. The
 * constructor is public, so other table names can also be given this schema.
 */
package com.meltavex.camera.android.model;

public class NotifyNewsModel extends BaseModel {

	/**
	 * Takes the table name the CREATE statement will use; NotifyNewsSingleton passes
	 * "notify_news_item".
	 */
	public NotifyNewsModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<?> getColumnClass() {
		return NotifyNews.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Same types as NewsModel for the shared columns: USER_ID TEXT, OWNER_ID INTEGER, and id
		// and time columns LONG.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(NotifyNews._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(NotifyNews.ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(NotifyNews.TYPE)
				.append(" INTEGER,")
				.append(NotifyNews.USER_ID)
				.append(" TEXT,").append(NotifyNews.USER_NAME)
				.append(" TEXT,").append(NotifyNews.HEAD_URL)
				.append(" TEXT,").append(NotifyNews.HEAD_STAR)
				.append(" TEXT,").append(NotifyNews.TIME)
				.append(" LONG,").append(NotifyNews.SOURCE_ID)
				.append(" LONG,").append(NotifyNews.OWNER_ID)
				.append(" INTEGER,").append(NotifyNews.OWNER_NAME)
				.append(" TEXT,").append(NotifyNews.PREFIX)
				.append(" TEXT,").append(NotifyNews.TITLE)
				.append(" TEXT,").append(NotifyNews.SUFIX)
				.append(" TEXT,").append(NotifyNews.BRIEF)
				.append(" TEXT,").append(NotifyNews.LATEST)
				.append(" INTEGER,").append(NotifyNews.USER_COUNT)
				.append(" INTEGER,").append(NotifyNews.THUMB_URL)
				.append(" TEXT,").append(NotifyNews.COMMENT_CONTENT)
				.append(" TEXT,").append(NotifyNews.SOURCE_TYPE)
				.append(" TEXT,").append(NotifyNews.SOURCE_CONTENT).append(" TEXT,")
				.append(NotifyNews.TO_ID).append(" LONG,")
				.append(NotifyNews.TO_NAME).append(" TEXT,")
				.append(NotifyNews.GROUP_ID).append(" LONG,")
				.append(NotifyNews.ALBUM_ID).append(" LONG,")
				.append(NotifyNews.FLOOR).append(" LONG,")
				.append(NotifyNews.IDS).append(" TEXT);");

		
		return builder.toString();
	}
	
	/**
	 * Reading the holder's static field triggers its class initialization, so the model is built
	 * once, on the first call.
	 */
	public static NotifyNewsModel getInstance() {
		return NotifyNewsSingleton.instance;
	}
}
