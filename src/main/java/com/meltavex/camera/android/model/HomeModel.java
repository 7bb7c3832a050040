/*
 * Describes the home table, which holds one byte blob per item_id, along with a model for "home"
 * that is created on first use.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class HomeModel extends BaseModel {

	public static final class Home implements BaseColumns {
		public static final String ITEM_ID = "item_id";
		public static final String DATA = "data";
	}

	private static HomeModel instance = null;

	private HomeModel(String tableName) {
		this.tableName = tableName;
	}

	public static HomeModel getInstance() {
		if (null == instance) {
			instance = new HomeModel("home");
		}
		return instance;
	}

	@Override
	public Class<Home> getColumnClass() {
		return Home.class;
	}

	@Override
	public String getCreateSql() {
		// Because of ON CONFLICT REPLACE, a repeated item_id replaces the stored row rather than
		// adding another one.
		return "CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY"
				+ ",item_id INTEGER UNIQUE ON CONFLICT REPLACE,data BLOB"
				+ ");";
	}

}
