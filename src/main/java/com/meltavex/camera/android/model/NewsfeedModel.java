/*
 * Defines the "newsfeed_new" table, where a feed item is identified by the pair (id, sort) rather
 * than by id alone. The same id can therefore be stored once per sort value. Content is stored as
 * TEXT, and sort falls back to NewsfeedContentFragment.defaultFeedType when an insert omits it.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;

public class NewsfeedModel extends BaseModel {

	public static final String ID = "id";

	public static final String TYPE = "type";

	public static final String CONTENT = "content";

	public static final String SORT = "sort";

	/**
	 * Returns null; this model keeps its column names as its own constants ID, TYPE, CONTENT and
	 * SORT.
	 */
	@Override
	public Class<?> getColumnClass() {
		return null;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// AUTOINCREMENT stops _ID values from being reused after deletes. The table-level unique
		// (id, sort) with REPLACE means inserting id 5 under the same sort twice keeps one row,
		// while id 5 under two sorts keeps two. defaultFeedType is appended unquoted, so its text
		// must be a valid SQL default literal.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (")
				.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(ID).append(" INTEGER ,")
				.append(TYPE).append(" INTEGER ,")
				.append(CONTENT).append(" TEXT ,")
				.append(SORT).append(" TEXT DEFAULT ").append(NewsfeedContentFragment.defaultFeedType).append(" ,")
		
				.append("unique (").append(ID).append(",").append(SORT).append(") ON CONFLICT REPLACE")
				.append(");");

		return builder.toString();
	}

	private NewsfeedModel(String tableName) {
		this.tableName = tableName;
	}

	private static NewsfeedModel instance;

	public static NewsfeedModel getInstance() {
		if (instance == null) {
			instance = new NewsfeedModel("newsfeed_new");
		}

		return instance;
	}
}
