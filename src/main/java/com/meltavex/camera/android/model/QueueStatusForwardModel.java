/*
 * Describes the SQLite table queue_status_forward_item, with one row per queued forward keyed by
 * groupId. Each row stores the forward reason, the forwarded item's id and owner id, two comment
 * flags, the request list and fake-feed text beside the common send-state columns. getInstance
 * supplies one shared model, getCreateSql builds the CREATE TABLE text from the
 * QueueStatusForwardItem constants, and query forwards to BaseModel.query unchanged.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueStatusForwardModel extends BaseModel {

	/**
	 * The shared model; null until getInstance first runs.
	 */
	private static QueueStatusForwardModel instance = null;
	
	private QueueStatusForwardModel(String tableName){
		super();
		this.tableName = tableName;
	}

	/**
	 * Creates the model for queue_status_forward_item once and returns it on every later call.
	 */
	public static QueueStatusForwardModel getInstance(){
		if(instance == null){
			instance = new QueueStatusForwardModel("queue_status_forward_item");
		}
		return instance;
	}
	
	/**
	 * Returns the nested class whose constants name this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueStatusForwardItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS leaves an existing table unchanged, so columns added here appear only in
		// newly created tables.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName);
		sqlBuilder.append(" (");
		// A second insert for the same groupId replaces the earlier row whole. forwardId and
		// forwardOwnerId are LONG, which SQLite gives NUMERIC affinity, so whole ids are still
		// stored as integers.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
		          .append(QueueStatusForwardItem.GROUP_ID).append(" LONG UNIQUE ON CONFLICT REPLACE,")
		          .append(QueueStatusForwardItem.PUBLISH_TIME).append(" LONG,")
		          .append(QueueStatusForwardItem.LOCATION).append(" TEXT,")
		          .append(QueueStatusForwardItem.SEND_STATUS).append(" INTEGER,")
		          .append(QueueStatusForwardItem.TOTAL_COUNT).append(" INTEGER,")
		          .append(QueueStatusForwardItem.FAIL_COUNT).append(" INTEGER,")
		          .append(QueueStatusForwardItem.RESEND_ENABLE).append(" INTEGER,")
		          .append(QueueStatusForwardItem.REQUEST_TYPE).append(" INTEGER,")
		          .append(QueueStatusForwardItem.FORWARD_REASON).append(" TEXT,")
		          .append(QueueStatusForwardItem.FORWARD_ID).append(" LONG,")
		          .append(QueueStatusForwardItem.FORWARD_OWNER_ID).append(" LONG,")
		          .append(QueueStatusForwardItem.IS_COMMENT_OWNER).append(" INTEGER,")
		          .append(QueueStatusForwardItem.IS_COMMENT_ORIGIN).append(" INTEGER,")
		          .append(QueueStatusForwardItem.REQUEST_LIST).append(" TEXT,")
		          .append(QueueStatusForwardItem.FAKE_FEED).append(" TEXT");
		// Closes the list after fakeFeed, the only column appended without a trailing comma.
		sqlBuilder.append(");");
		
		return sqlBuilder.toString();
	}
	
	/**
	 * Returns BaseModel.query's cursor for the same seven arguments.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper openHelper, Context ctx) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, openHelper, ctx);
	}
	
	/**
	 * IS_COMMENT_ORIGIN is stored as isCommentOriginal, so the constant's value, not its name,
	 * gives the column to query.
	 */
	public final static class QueueStatusForwardItem implements BaseColumns{
		public static final String GROUP_ID = "groupId"; // 组id
		public static final String PUBLISH_TIME = "publishTime"; // 发布时间
		public static final String LOCATION = "location"; // 发布位置
		public static final String SEND_STATUS = "sendStatus"; // 发送状态
		public static final String TOTAL_COUNT = "totalCount"; // 总任务数
		public static final String FAIL_COUNT = "failCount"; // 失败任务数
		public static final String RESEND_ENABLE = "resendEnable"; // 是否可重发
		public static final String REQUEST_TYPE = "requestType"; // 任务类型
		public static final String FORWARD_REASON = "forwardReason";
		public static final String FORWARD_ID = "forwardId";
		public static final String FORWARD_OWNER_ID = "forwardOwnerId";
		public static final String IS_COMMENT_OWNER = "isCommentOwner";
		public static final String IS_COMMENT_ORIGIN= "isCommentOriginal";
		public static final String REQUEST_LIST = "requestList";
		public static final String FAKE_FEED = "fakeFeed";
	}
}
