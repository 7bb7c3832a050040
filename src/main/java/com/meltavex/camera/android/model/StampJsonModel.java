/*
 * Defines the stamp_json table, which stores one photo_chart_list text per business_type together
 * with a group id. The instance lives in the public static holder SingleInstance and is built when
 * that class is first initialised, which getInstance triggers. getCreateSql renders the schema.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class StampJsonModel extends BaseModel {

	public static class StampJsonColumn implements BaseColumns {
		public static final String BUSINESS_TYPE = "business_type";
		public static final String GROUP_ID = "group_id";
		public static final String PHOTO_CHART_LIST = "photo_chart_list";
	}

	/**
	 * The JVM creates the instance when this class is first initialised, so getInstance needs no
	 * null check or lock.
	 */
	public static class SingleInstance {

		public static StampJsonModel instance = new StampJsonModel(
				"stamp_json");
	}

	private StampJsonModel(String tableName) {
		this.tableName = tableName;
	}

	public static StampJsonModel getInstance() {
		return SingleInstance.instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return StampJsonColumn.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(StampJsonModel.StampJsonColumn._ID);
		// AUTOINCREMENT stops SQLite from reusing the _ID of a deleted row. Each REPLACE on
		// business_type deletes a row and inserts a new one, so the new row always gets a fresh,
		// higher _ID.
		builder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");

		builder.append(StampJsonModel.StampJsonColumn.BUSINESS_TYPE);
		// One row per business_type: writing a type that already exists replaces that whole row.
		builder.append(" TEXT UNIQUE ON CONFLICT REPLACE,");

		builder.append(StampJsonModel.StampJsonColumn.GROUP_ID);
		builder.append(" INTEGER,");

		builder.append(StampJsonModel.StampJsonColumn.PHOTO_CHART_LIST);
		builder.append(" TEXT");
		builder.append(");");
		return builder.toString();
	}
}
