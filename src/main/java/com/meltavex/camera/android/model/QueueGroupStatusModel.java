/*
 * Describes the SQLite table queue_group_status_item, with one row per queued group keyed by
 * groupId and a statusText column beside the common send-state columns. getInstance supplies one
 * shared model holding the table name. getCreateSql builds the CREATE TABLE text from the
 * QueueGroupStatusItem constants, and query forwards to BaseModel.query unchanged.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueGroupStatusModel extends BaseModel {

	/**
	 * The shared model; null until getInstance first runs.
	 */
	private static QueueGroupStatusModel instance = null;
	
	private QueueGroupStatusModel(String tableName){
		super();
		this.tableName = tableName;
	}

	/**
	 * Lazily builds the model for queue_group_status_item and returns the same object afterwards.
	 */
	public static QueueGroupStatusModel getInstance(){
		if(instance == null){
			instance = new QueueGroupStatusModel("queue_group_status_item");
		}
		return instance;
	}
	
	/**
	 * Returns the nested class whose constants name this table's columns.
	 */
	@Override
	public Class<?> getColumnClass() {
		return QueueGroupStatusItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder sqlBuilder = new StringBuilder();
		// IF NOT EXISTS makes this a no-op on an existing table, so new columns reach only tables
		// created afresh.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName);
		sqlBuilder.append(" (");
		// A second insert with the same groupId deletes the earlier row and stores the new one in
		// full.
		sqlBuilder.append("_id INTEGER PRIMARY KEY,")
		          .append(QueueGroupStatusItem.GROUP_ID).append(" LONG UNIQUE ON CONFLICT REPLACE,")
		          .append(""+" INTEGER,")
		          .append(QueueGroupStatusItem.PUBLISH_TIME).append(" LONG,")
		          .append(QueueGroupStatusItem.SEND_STATUS).append(" INTEGER,")
		          .append(QueueGroupStatusItem.TOTAL_COUNT).append(" INTEGER,")
		          .append(QueueGroupStatusItem.FAIL_COUNT).append(" INTEGER,")
		          .append(QueueGroupStatusItem.RESEND_ENABLE).append(" INTEGER,")
		          .append(QueueGroupStatusItem.REQUEST_TYPE).append(" INTEGER,")
		          .append(QueueGroupStatusItem.STATUS_TEXT).append(" TEXT,")
		          .append(QueueGroupStatusItem.REQUEST_LIST).append(" TEXT,")
		          .append(QueueGroupStatusItem.LBS_GROUP_ID).append(" LONG,")
		          .append(QueueGroupStatusItem.GROUP_FEED_SYNC_TO_RENREN).append(" INT");
		
		// The chain's last column, syncToRenren, carries no trailing comma, so this closes a valid
		// column list.
		sqlBuilder.append(");");
		
		return sqlBuilder.toString();
	}

	/**
	 * Passes all seven arguments through and returns BaseModel.query's cursor as is.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper openHelper, Context ctx) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, openHelper, ctx);
	}

	
	public final static class QueueGroupStatusItem implements BaseColumns{
		public static final String GROUP_ID = "groupId";         //组id
		public static final String PUBLISH_TIME = "publishTime"; //发布时间
		public static final String SEND_STATUS = "sendStatus";   //发送状态
		public static final String TOTAL_COUNT = "totalCount";   //总任务数
		public static final String FAIL_COUNT = "failCount";     //失败任务数
		public static final String RESEND_ENABLE = "resendEnable";//是否可重发
		public static final String REQUEST_TYPE = "requestType"; //任务类型
		public static final String STATUS_TEXT = "statusText";   //发送状态文字
		public static final String REQUEST_LIST = "requestList"; //请求数据
		public static final String LBS_GROUP_ID = "lbsGroupId";
		public static final String GROUP_FEED_SYNC_TO_RENREN = "syncToRenren";
	}

}
