/*
 * Describes the SQLite table queue_share_link_item, with one row per queued link share keyed by
 * groupId. Each row stores the link's url, title, description, image and comment, plus the sharing
 * app's id, name and icon url, beside the common send-state columns. getInstance supplies one
 * shared model, getCreateSql builds the CREATE TABLE text from the QueueShareLinkItem constants,
 * and query forwards to BaseModel.query unchanged.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueShareLinkModel extends BaseModel {
	
	/**
	 * Holds the model from getInstance; null before the first call.
	 */
	public static QueueShareLinkModel instance;
	
	private QueueShareLinkModel(String tableName){
		super();
		this.tableName = tableName;
	}

	/**
	 * Creates the model for queue_share_link_item once and returns that object on every later
	 * call.
	 */
	public static QueueShareLinkModel getInstance(){
		if(instance == null){
			instance = new QueueShareLinkModel("queue_share_link_item");
		}
		return instance;
	}
	
	/**
	 * Returns the nested class whose constants name this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueShareLinkItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS keeps an existing table as it is, so columns added here appear only in
		// tables created afterwards.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ")
				.append(this.tableName);
		sqlBuilder.append(" (");
		// groupId is UNIQUE ON CONFLICT REPLACE: queueing the same group again swaps the old row
		// for the new one, and omitted columns are left null.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
				.append(QueueShareLinkItem.GROUP_ID).append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(QueueShareLinkItem.PUBLISH_TIME).append(" LONG,").append(QueueShareLinkItem.LOCATION)
				.append(" TEXT,").append(QueueShareLinkItem.SEND_STATUS).append(" INTEGER,")
				.append(QueueShareLinkItem.TOTAL_COUNT).append(" INTEGER,").append(QueueShareLinkItem.FAIL_COUNT)
				.append(" INTEGER,").append(QueueShareLinkItem.RESEND_ENABLE).append(" INTEGER,")
				.append(QueueShareLinkItem.REQUEST_TYPE).append(" INTEGER,")
				.append(QueueShareLinkItem.REQUEST_LIST).append(" TEXT,").append(QueueShareLinkItem.COMMENT)
				.append(" TEXT,").append(QueueShareLinkItem.URL).append(" TEXT,")
				.append(QueueShareLinkItem.TITLE).append(" TEXT,").append(QueueShareLinkItem.DESCRIPTION)
				.append(" TEXT,").append(QueueShareLinkItem.FROM_ID).append(" INTEGER,")
				.append(QueueShareLinkItem.SHARE_FLAG).append(" INTEGER,")
				.append(QueueShareLinkItem.SHARE_APP_ID).append(" INTEGER,")
				.append(QueueShareLinkItem.IMAGE).append(" TEXT,").append(QueueShareLinkItem.MESSAGE_KEY)
				.append(" TEXT,").append(QueueShareLinkItem.SHARE_APP_NAME).append(" TEXT,")
				.append(QueueShareLinkItem.SHARE_APP_ICON_URL).append(" TEXT,")
				.append(QueueShareLinkItem.ASS_ID).append(" INTEGER,").append(QueueShareLinkItem.FAKE_FEED)
				.append(" TEXT");
		// Closes the list after fakeFeed, the only column appended without a trailing comma.
		sqlBuilder.append(");");

		return sqlBuilder.toString();
	}

	/**
	 * Forwards every argument to BaseModel.query and returns its cursor unchanged.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper openHelper, Context ctx) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, openHelper, ctx);
	}
	
	
	/**
	 * Several values differ from their constant names, such as SHARE_FLAG stored as flag and
	 * SHARE_APP_ID as app_id. SQLite matches column names without regard to case, so ASS_ID also
	 * answers to ass_id.
	 */
	public final static class QueueShareLinkItem implements BaseColumns {
		public static final String GROUP_ID = "groupId"; // 组id
		public static final String PUBLISH_TIME = "publishTime"; // 发布时间
		public static final String LOCATION = "location"; // 发布位置
		public static final String SEND_STATUS = "sendStatus"; // 发送状态
		public static final String TOTAL_COUNT = "totalCount"; // 总任务数
		public static final String FAIL_COUNT = "failCount"; // 失败任务数
		public static final String RESEND_ENABLE = "resendEnable"; // 是否可重发
		public static final String REQUEST_TYPE = "requestType"; // 任务类型
		public static final String REQUEST_LIST = "requestList"; // 请求数据
		public static final String COMMENT = "comment";
		public static final String URL = "url";
		public static final String TITLE = "title";
		public static final String DESCRIPTION = "description";
		public static final String FROM_ID = "fromId";
		public static final String SHARE_FLAG = "flag";
		public static final String SHARE_APP_ID = "app_id";
		public static final String IMAGE = "image";
		public static final String MESSAGE_KEY = "message_key";
		public static final String SHARE_APP_NAME = "app_name";
		public static final String SHARE_APP_ICON_URL = "app_icon_url";
		public static final String ASS_ID = "ASS_ID";
		public static final String FAKE_FEED = "fakeFeed";
	}
}
