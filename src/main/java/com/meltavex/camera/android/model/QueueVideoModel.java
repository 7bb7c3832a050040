/*
 * Describes the queue_video_item table, which holds one row per queued video. Rows are kept unique
 * by their time value. The model is a shared instance that getInstance creates the first time it
 * is called. getColumnClass exposes the QueueVideoItem constants, and getCreateSql builds the
 * table definition from them. Unlike the queue status and image models, this one does not override
 * query, so BaseModel's query applies unchanged.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class QueueVideoModel extends BaseModel {

	/**
	 * Null until the first getInstance call; after that it holds the only instance that
	 * getInstance hands out.
	 */
	private static QueueVideoModel mModel = null;
	
	private QueueVideoModel(String tableName){
		this.tableName = tableName;
	}
	
	public static QueueVideoModel getInstance(){
		if(mModel == null){
			mModel = new QueueVideoModel("queue_video_item");
		}
		return mModel;
	}

	/**
	 * Column-name constants; _ID is inherited from BaseColumns.
	 */
	public static final class QueueVideoItem implements BaseColumns {


		public static final String TIME = "time";
		public static final String TAGS = "tags";
		public static final String TITLE = "title";
		public static final String DESC = "desc";
		public static final String IS_ORIGINAL = "isOriginal";

		public static final String PRIVACY_VALUE = "privacy_value";

		public static final String VIDEO_PATH = "videoPath";

		public static final String STATUS = "status";
		
		public static final String VIDEO_ID = "videoId";
		public static final String TOKEN = "token";
		public static final String TIME_STAMP = "timeStamp";

		public static final String PLACE_DATA = "placeData";
		
		public static final String ERROR_CODE = "errorCode";
		
		public static final String IS_VIDEO_OK = "isVideoOk";
		
		public static final String FROM_STEP = "fromStep";
		
		public static final String THUMB_PATH = "thumbPath";
		
		public static final String FULL_URL = "fullUrl";
		
		public static final String CALLBACK = "callback";
	}


	@Override
	public Class<?> getColumnClass() {
		return QueueVideoItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(QueueVideoItem._ID);
		builder.append(" INTEGER PRIMARY KEY,");
		
		// Uniqueness rests on the time column, not on _ID. Storing a second row with the same time
		// deletes the earlier row and keeps the new one.
		builder.append(QueueVideoItem.TIME);
        builder.append(" LONG UNIQUE ON CONFLICT REPLACE,");
        
        builder.append(QueueVideoItem.TAGS);
        builder.append(" TEXT,");
        
        builder.append(QueueVideoItem.TITLE);
        builder.append(" TEXT,");

        builder.append(QueueVideoItem.DESC);
        builder.append(" TEXT,");
        
        // Declared TEXT, so a number written here is stored and read back as text. The isVideoOk
        // column below is INTEGER.
        builder.append(QueueVideoItem.IS_ORIGINAL);
        builder.append(" TEXT,");

        builder.append(QueueVideoItem.PRIVACY_VALUE);
        builder.append(" INTEGER,");

		builder.append(QueueVideoItem.VIDEO_PATH);
        builder.append(" TEXT,");
        
		builder.append(QueueVideoItem.STATUS);
        builder.append(" INTEGER,");
        
        builder.append(QueueVideoItem.VIDEO_ID);
        builder.append(" TEXT,");
        
        builder.append(QueueVideoItem.TOKEN);
        builder.append(" TEXT,");
        
        // timeStamp is a TEXT column, separate from the unique LONG time column above.
        builder.append(QueueVideoItem.TIME_STAMP);
        builder.append(" TEXT,");
        
        builder.append(QueueVideoItem.PLACE_DATA);
        builder.append(" TEXT,");
        
        builder.append(QueueVideoItem.ERROR_CODE);
        builder.append(" INTEGER,");
        
        builder.append(QueueVideoItem.IS_VIDEO_OK);
        builder.append(" INTEGER,");
        
        builder.append(QueueVideoItem.FROM_STEP);
        builder.append(" TEXT,");
        
        builder.append(QueueVideoItem.THUMB_PATH);
        builder.append(" TEXT,");
        
        builder.append(QueueVideoItem.FULL_URL);
        builder.append(" TEXT,");
        
        // Last column, hence no trailing comma before ");".
        builder.append(QueueVideoItem.CALLBACK);
        builder.append(" TEXT");

		builder.append(");");
		return builder.toString();
	}

}
