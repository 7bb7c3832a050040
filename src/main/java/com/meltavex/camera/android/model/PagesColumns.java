/*
 * Column names for the pages table that PageModel creates, with _ID inherited from BaseColumns.
 * The last two strings match the values of Android's SearchManager suggestion column names.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class PagesColumns  implements BaseColumns{
	
	public static final String UID = "uid";
	
	public static final String PAGE_NAME = "pagename";
	
	public static final String HEAD_URL = "headurl";
	
	/**
	 * The column is called "nameindex"; the constant is INDEX.
	 */
	public static final String INDEX = "nameindex";
	
	public static final String NAMEPINYIN = "namepinyin";
	
	public static final String FANS_COUNT = "fanscount";
	
	public static final String IS_CHECKED = "ischecked";
	
	public static final String CLASSIFICATION = "classification";
	
	public static final String IS_FAN = "isfan";
	
	/**
	 * The value equals SearchManager.SUGGEST_COLUMN_TEXT_1, so a cursor over this table can feed
	 * search suggestions directly.
	 */
	public static final String SUGGEST_COLUMN_TEXT_1 = "suggest_text_1";
	
	public static final String SUGGEST_COLUMN_QUERY = "suggest_intent_query";
}
