/*
 * Defines the reward_news_item table. Its rows are keyed uniquely by the id column and carry user,
 * owner, source, target and reward fields as text or numbers. getInstance returns the model built
 * by the static holder class Singleton, and getCreateSql builds the schema from the RewardNews
 * constants. The constructor is public, so code can also build models for other table names that
 * use this same column layout.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class RewardNewsModel extends BaseModel {

	public RewardNewsModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Column-name constants, all snake_case except rewardAmount; _ID comes from BaseColumns.
	 */
	public static final class RewardNews implements BaseColumns {
		public static final String ID = "id";
		public static final String TYPE = "type";
		public static final String USER_ID = "user_id";
		public static final String USER_NAME = "user_name";
		public static final String HEAD_URL = "head_url";
		public static final String HEAD_STAR = "head_star";
		public static final String TIME = "time";
		public static final String SOURCE_ID = "source_id";
		public static final String OWNER_ID = "owner_id";
		public static final String OWNER_NAME = "owner_name";
		public static final String PREFIX = "prefix";
		public static final String TITLE = "title";
		public static final String SUFIX = "sufix";
		public static final String BRIEF = "brief";
		public static final String LATEST = "latest";
		public static final String USER_COUNT = "user_count";
		public static final String THUMB_URL = "thumb_url";
		public static final String COMMENT_CONTENT = "comment_content";
		public static final String SOURCE_TYPE = "source_type";
		public static final String SOURCE_CONTENT = "source_content";
		public static final String TO_ID = "to_id";
		public static final String TO_NAME = "to_name";
		public static final String GROUP_ID = "group_id";
		public static final String ALBUM_ID = "album_id";
		public static final String FLOOR = "floor";
		public static final String IDS = "ids";
		public static final String rewardAmount = "rewardAmount";
	}

	@Override
	public Class<?> getColumnClass() {
		return RewardNews.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(RewardNews._ID);
		builder.append(" INTEGER PRIMARY KEY,");

		// A row arriving with an id that is already stored replaces the old row instead of adding
		// a second one.
		builder.append(RewardNews.ID);
		builder.append(" LONG UNIQUE ON CONFLICT REPLACE,");

		builder.append(RewardNews.TYPE);
		builder.append(" INTEGER,");

		// user_id is stored as TEXT, whereas owner_id and to_id below use numeric types.
		builder.append(RewardNews.USER_ID);
		builder.append(" TEXT,");

		builder.append(RewardNews.USER_NAME);
		builder.append(" TEXT,");

		builder.append(RewardNews.HEAD_URL);
		builder.append(" TEXT,");

		builder.append(RewardNews.HEAD_STAR);
		builder.append(" TEXT,");

		// SQLite gives LONG, like the other LONG columns here, NUMERIC affinity; integer values
		// keep their full 64-bit range.
		builder.append(RewardNews.TIME);
		builder.append(" LONG,");

		builder.append(RewardNews.SOURCE_ID);
		builder.append(" LONG,");

		builder.append(RewardNews.OWNER_ID);
		builder.append(" INTEGER,");

		builder.append(RewardNews.OWNER_NAME);
		builder.append(" TEXT,");

		builder.append(RewardNews.PREFIX);
		builder.append(" TEXT,");

		builder.append(RewardNews.TITLE);
		builder.append(" TEXT,");

		builder.append(RewardNews.SUFIX);
		builder.append(" TEXT,");

		builder.append(RewardNews.BRIEF);
		builder.append(" TEXT,");

		builder.append(RewardNews.LATEST);
		builder.append(" INTEGER,");

		builder.append(RewardNews.USER_COUNT);
		builder.append(" INTEGER,");

		builder.append(RewardNews.THUMB_URL);
		builder.append(" TEXT,");

		builder.append(RewardNews.COMMENT_CONTENT);
		builder.append(" TEXT,");

		builder.append(RewardNews.SOURCE_TYPE);
		builder.append(" TEXT,");

		builder.append(RewardNews.SOURCE_CONTENT);
		builder.append(" TEXT,");

		builder.append(RewardNews.TO_ID);
		builder.append(" LONG,");

		builder.append(RewardNews.TO_NAME);
		builder.append(" TEXT,");

		builder.append(RewardNews.GROUP_ID);
		builder.append(" LONG,");

		builder.append(RewardNews.ALBUM_ID);
		builder.append(" LONG,");

		builder.append(RewardNews.FLOOR);
		builder.append(" LONG,");

		builder.append(RewardNews.IDS);
		builder.append(" TEXT,");

		// Last column, so it has no trailing comma.
		builder.append(RewardNews.rewardAmount);
		builder.append(" TEXT");

		builder.append(");");
		return builder.toString();
	}

	/**
	 * Holder class: the JVM initialises it, and so builds the instance, only on the first access
	 * to Singleton.instance, and that initialisation runs once even when several threads reach it
	 * at the same time.
	 */
	static class Singleton {
		public static final RewardNewsModel instance = new RewardNewsModel(
				"reward_news_item");

		private Singleton() {}
	}

	/**
	 * The first call triggers the holder's initialisation; every later call returns the same
	 * object.
	 */
	public static RewardNewsModel getInstance() {
		return Singleton.instance;
	}

}
