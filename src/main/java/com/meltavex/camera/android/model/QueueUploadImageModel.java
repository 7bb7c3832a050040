/*
 * Defines the queue_image_data_item table, which stores one BLOB of image data per request id
 * along with a group id. getInstance creates a single shared model on first use, getCreateSql
 * turns the column constants into the CREATE TABLE statement, and query defers to BaseModel.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueUploadImageModel extends BaseModel {

	private static QueueUploadImageModel instance = null;
	
	public static final class QueueUploadImageItem implements BaseColumns {
		public static final String REQUEST_ID = "requestId";
		public static final String GROUP_ID = "groupId";
		public static final String IMAGE_DATA = "image_data";
	}
	
	
	private QueueUploadImageModel(String tableName){
		this.tableName = tableName;
	}

	/**
	 * Creates the model for queue_image_data_item on the first call and returns it on every later
	 * call.
	 */
	public static QueueUploadImageModel getInstance() {
		if (instance == null) {
			instance = new QueueUploadImageModel("queue_image_data_item");
		}
		return instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return QueueUploadImageItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(QueueUploadImageItem._ID);
		builder.append(" INTEGER PRIMARY KEY,");
		
		// requestId is unique with REPLACE, so saving data again for the same request deletes the
		// earlier row and its blob. groupId is not unique, so many requests can share one group.
		builder.append(QueueUploadImageItem.REQUEST_ID);
		builder.append(" LONG UNIQUE ON CONFLICT REPLACE,");
		
		builder.append(QueueUploadImageItem.GROUP_ID);
		builder.append(" LONG, ");
		
		builder.append(QueueUploadImageItem.IMAGE_DATA);
		// Last column, so it has no comma. BLOB affinity keeps the bytes exactly as they were
		// written.
		builder.append(" BLOB");
		
		builder.append(");");
		return builder.toString();
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper helper, Context mContext) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, helper, mContext);
	}
	
}
