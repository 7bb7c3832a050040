/*
 * Defines the readVoiceStatus table, which records ids in a single unique INTEGER column next to
 * the _ID key. getInstance builds the one shared model on first use, and getCreateSql produces the
 * table statement.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class ReadVoiceModel extends BaseModel {
	public final String TAG = "ReadVoiceModel";

	public static class ReadVoiceColumns implements BaseColumns {
		public static final String ID = "id";
	}

	private static ReadVoiceModel instance = null;

	private ReadVoiceModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Creates the model for readVoiceStatus on the first call and returns that same object
	 * afterwards.
	 */
	public static ReadVoiceModel getInstance() {
		if (instance == null) {
			instance = new ReadVoiceModel("readVoiceStatus");
		}
		return instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return ReadVoiceColumns.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");

		builder.append(ReadVoiceColumns._ID);
		builder.append(" INTEGER PRIMARY KEY,");

		// Plain UNIQUE with no conflict clause, so inserting an id that is already present is
		// rejected with a constraint violation rather than replacing the row.
		builder.append(ReadVoiceColumns.ID);
		builder.append(" INTEGER UNIQUE");

		builder.append(");");
		return builder.toString();
	}
}
