/*
 * Describes the new_push_item table, with its column names, its schema and one model instance
 * created through a holder class.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

/**新闻推送Model */
public class NewPushModel extends BaseModel {
	
	public static final class NewPushItem implements BaseColumns {
		/**
		 * ID maps to the news_id column, not to the _id primary key.
		 */
		public static final String ID = "news_id";
		public static final String TYPE = "type";
		public static final String HEAD_URL = "head_url";
		public static final String TIME = "time";
		public static final String IS_NOTIFY = "is_notify";
	}
	
	public NewPushModel(String tableName) {
		this.tableName = tableName;
	}

	private static class Singleton {
		public static NewPushModel instance = new NewPushModel("new_push_item");
	}

	public static NewPushModel getInstance() {
		return Singleton.instance;
	}

	@Override
  	public Class<?> getColumnClass() {
  		return NewPushItem.class;
  	}
  	
  	@Override
  	public String getCreateSql() {
    	// news_id is unique with replace-on-conflict, so the same news item pushed again replaces
    	// its row. LONG columns take numeric affinity and store whole numbers as integers.
    	return "CREATE TABLE IF NOT EXISTS "
                + tableName
                + " (_id INTEGER PRIMARY KEY"
                + "," + NewPushItem.ID + " LONG UNIQUE ON CONFLICT REPLACE" 
                + "," + NewPushItem.TYPE + " INTEGER"
                + "," + NewPushItem.HEAD_URL + " TEXT"
                + "," + NewPushItem.TIME + " LONG"
                + "," + NewPushItem.IS_NOTIFY + " INTEGER"
                + ");";
  	}
}
