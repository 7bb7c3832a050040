/*
 * Defines the SQLite table queue_status_set_item through three pieces: a shared model instance, a
 * nested class of column-name constants, and the CREATE TABLE text built from those constants and
 * the inherited tableName. getInstance creates the model on first call and stores the table name,
 * getCreateSql reads that name to build the schema, and query passes its arguments straight to the
 * BaseModel implementation.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueStatusSetModel extends BaseModel {

	/**
	 * Stays null until the first getInstance call; after that, every call returns this same
	 * object.
	 */
	private static QueueStatusSetModel instance = null;
	
	/**
	 * Column names returned through getColumnClass; _ID comes from BaseColumns and becomes the
	 * INTEGER PRIMARY KEY in getCreateSql.
	 */
	public static final class QueueStatusSetItem implements BaseColumns {
		public static final String GROUP_ID = "groupId";
		public static final String PUBLISH_TIME = "publishTime";
		public static final String LOCATION = "location";
		public static final String SEND_STATUS = "sendStatus";
		public static final String TOTAL_COUNT = "totalCount";
		public static final String FAIL_COUNT = "failCount";
		public static final String RESEND_ENABLE = "resendEnable";
		public static final String REQUEST_TYPE = "requestType";
		public static final String STATUS_TEXT = "statusText";
		public static final String COOL_EMOTION = "coolEmotion";
		public static final String MASS_ORG_ID = "massOrgId";
		public static final String STATE_PRIVACY = "statePrivacy";
		public static final String REQUEST_LIST = "requestList";
		public static final String FAKE_FEED = "fakeFeed";
	}
	
	
	/**
	 * Private, so getInstance is the only way to get a model; it stores the name in the inherited
	 * tableName that getCreateSql reads.
	 */
	private QueueStatusSetModel(String tableName){
		this.tableName = tableName;
	}

	/**
	 * Builds the model for queue_status_set_item on the first call and returns that one object on
	 * every later call.
	 */
	public static QueueStatusSetModel getInstance() {
		if (instance == null) {
			instance = new QueueStatusSetModel("queue_status_set_item");
		}
		return instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return QueueStatusSetItem.class;
	}

	/**
	 * Returns one CREATE TABLE IF NOT EXISTS statement, so running it against a database that
	 * already has the table leaves that table as it is. Every column fragment except the last ends
	 * with a comma, and the closing ");" comes after the last one.
	 */
	@Override
	public String getCreateSql() {

		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		// An INTEGER PRIMARY KEY column is an alias of the SQLite rowid.
		builder.append(QueueStatusSetItem._ID);
        builder.append(" INTEGER PRIMARY KEY,");
        
        // UNIQUE ON CONFLICT REPLACE means inserting a groupId that is already stored deletes the
        // old row and keeps the new one, so each group has at most one row. SQLite gives the LONG
        // type name NUMERIC affinity.
        builder.append(QueueStatusSetItem.GROUP_ID);
        builder.append(" LONG UNIQUE ON CONFLICT REPLACE,");
        
        // column definition without a name in front of the type
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.PUBLISH_TIME);
        builder.append(" LONG,");
        
        builder.append(QueueStatusSetItem.LOCATION);
        builder.append(" TEXT,");
        
        builder.append(QueueStatusSetItem.SEND_STATUS);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.TOTAL_COUNT);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.FAIL_COUNT);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.RESEND_ENABLE);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.REQUEST_TYPE);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.STATUS_TEXT);
        builder.append(" TEXT,");
        
        builder.append(QueueStatusSetItem.COOL_EMOTION);
        builder.append(" TEXT,");
        
        builder.append(QueueStatusSetItem.MASS_ORG_ID);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.STATE_PRIVACY);
        builder.append(" INTEGER,");
        
        builder.append(QueueStatusSetItem.REQUEST_LIST);
        builder.append(" TEXT,");
        
        // Last column, so it has no trailing comma before the closing parenthesis.
        builder.append(QueueStatusSetItem.FAKE_FEED);
        builder.append(" TEXT");
        
		builder.append(");");
		return builder.toString();
	}

	/**
	 * Hands every argument unchanged to BaseModel.query and returns its cursor.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper helper, Context mContext) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, helper, mContext);
	}
	
}
