/*
 * Column names for the notify-news table built by NotifyNewsModel. The names and string values
 * match News from ID through IDS, with no share, like or gift columns.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class NotifyNews implements BaseColumns {
	
	/**
	 * Server-side id, separate from _ID; NotifyNewsModel makes it unique with replace-on-conflict.
	 */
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
	
	/**
	 * BRIEF, PREFIX, TITLE and SUFIX are all stored as TEXT by NotifyNewsModel.
	 */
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
}
