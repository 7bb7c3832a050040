/*
 * Describes the SQLite table queue_share_item, with one row per queued share keyed by groupId.
 * Each row stores sourceType, type, comment, url, id, uid, shareId, shareOWner, pageId and
 * fake-feed text beside the common send-state columns. getInstance supplies one shared model,
 * getCreateSql builds the CREATE TABLE text from the QueueShareItem constants, and the onUpgrade
 * and query overrides only forward to BaseModel.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 分享队列全局状态
 * 
 */
public class QueueShareModel extends BaseModel {
	
	/**
	 * The shared model; null until getInstance first runs.
	 */
	public static QueueShareModel instance = null;
	
	private QueueShareModel(String tableName){
		super();
		this.tableName = tableName;
	}

	/**
	 * Lazily builds the model for queue_share_item and returns the same object afterwards.
	 */
	public static QueueShareModel getInstance(){
		if(instance == null){
			instance = new QueueShareModel("queue_share_item");
		}
		return instance;
	}
		
	/**
	 * Returns the nested class whose constants name this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueShareItem.class;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS leaves an existing table alone, so a new column here shows up only in
		// freshly created tables.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ")
				.append(this.tableName);
		sqlBuilder.append(" (");
		// Repeating an insert with the same groupId replaces the earlier row whole. SQLite gives
		// LONG columns NUMERIC affinity, and they still hold whole numbers as integers.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
				.append(QueueShareItem.GROUP_ID).append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(QueueShareItem.PUBLISH_TIME).append(" LONG,")
				.append(QueueShareItem.LOCATION).append(" TEXT,")
				.append(QueueShareItem.SEND_STATUS).append(" INTEGER,")
				.append(QueueShareItem.TOTAL_COUNT).append(" INTEGER,")
				.append(QueueShareItem.FAIL_COUNT).append(" INTEGER,")
				.append(QueueShareItem.RESEND_ENABLE).append(" INTEGER,")
				.append(QueueShareItem.REQUEST_TYPE).append(" INTEGER,")
				.append(QueueShareItem.REQUEST_LIST).append(" TEXT,")
				.append(QueueShareItem.SOURCE_TYPE).append(" INTEGER,")
				.append(QueueShareItem.TYPE).append(" INTEGER,")
				.append(QueueShareItem.COMMENT).append(" TEXT,")
				.append(QueueShareItem.URL).append(" TEXT,")
				.append(QueueShareItem.ID).append(" LONG,")
				.append(QueueShareItem.UID).append(" LONG,")
				.append(QueueShareItem.SHARE_ID).append(" LONG,")
				.append(QueueShareItem.SHARE_OWNER).append(" LONG,")
				.append(QueueShareItem.FAKE_FEED).append(" TEXT,")
		.append(QueueShareItem.PAGE_ID).append(" INTEGER");

		// Closes the list after pageId, which is appended without a trailing comma.
		sqlBuilder.append(");");

		return sqlBuilder.toString();
	}

	/**
	 * Adds no upgrade steps of its own.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Returns BaseModel.query's cursor for the same arguments.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper openHelper, Context ctx) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, openHelper, ctx);
	}

	/**
	 * ID names the column id, which is separate from BaseColumns._ID (_id), so the table holds
	 * both; mixing them up reads the wrong key.
	 */
	public final static class QueueShareItem implements BaseColumns{
		
		public static final String GROUP_ID = "groupId"; // 组id
		public static final String PUBLISH_TIME = "publishTime"; // 发布时间
		public static final String LOCATION = "location"; // 发布位置
		public static final String SEND_STATUS = "sendStatus"; // 发送状态
		public static final String TOTAL_COUNT = "totalCount"; // 总任务数
		public static final String FAIL_COUNT = "failCount"; // 失败任务数
		public static final String RESEND_ENABLE = "resendEnable"; // 是否可重发
		public static final String REQUEST_TYPE = "requestType"; // 任务类型
		public static final String REQUEST_LIST = "requestList"; // 请求数据
		public static final String SOURCE_TYPE = "sourceType";
		public static final String TYPE = "type";
		public static final String COMMENT = "comment";
		public static final String URL = "url";
		public static final String ID = "id";
		public static final String UID = "uid";
		public static final String SHARE_ID = "shareId";
		public static final String SHARE_OWNER = "shareOWner";
		public static final String FAKE_FEED = "fakeFeed";
		public static final String PAGE_ID = "pageId";
	}
}
