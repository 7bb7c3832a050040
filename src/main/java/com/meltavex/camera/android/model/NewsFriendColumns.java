/*
 * Column names for the friend-news table built by NewsFriendModel. The schema lives in static
 * constants, and an instance only keeps the NewsFriendModel handed to its constructor.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class NewsFriendColumns implements BaseColumns {

	final NewsFriendModel newsFriendModel;
	
	public NewsFriendColumns(NewsFriendModel nfm) {
		newsFriendModel = nfm;
	}
	/**
	 * The table's unique key; a repeated news_id replaces the earlier row instead of adding a
	 * second one.
	 */
	public static final String NEWS_ID = "news_id"; // NEWSID

	public static final String USER_ID = "user_id";// 用户ID

	public static final String USER_NAME = "user_name";// 用户名

	public static final String HEAD_URL = "head_url";// 头像

	public static final String HEAD_STAR = "head_star";

	public static final String SHARECOUNT = "shareCount";

	public static final String HEAD_ZHUBO = "head_zhubo";

	public static final String CONTENT = "content"; // 内容
	
	public static final String MODE = "mode";

	public static final String TIME = "time"; // 时间

	public static final String TYPE = "type"; // 类型

}
