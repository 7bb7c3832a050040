/*
 * Stores one pull-to-refresh record per page name in "pullUpdateTime", and a new record for the
 * same page replaces the old one. The model overrides getUri so that content-provider calls for
 * this table use its own authority string followed by the table name.
 */
package com.meltavex.camera.android.model;

import android.net.Uri;

public class PullUpdateTimeModel extends BaseModel {

	private PullUpdateTimeModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<PullUpdateTime> getColumnClass() {
		return PullUpdateTime.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// TYPE and UPDATE_TIME are TEXT, so callers store and compare the time as a string.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName)
				.append(" (")
				.append(PullUpdateTime._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(PullUpdateTime.PAGE_NAME)
				.append(" TEXT UNIQUE ON CONFLICT REPLACE,")
				.append(PullUpdateTime.TYPE)
				.append(" TEXT,")
				.append(PullUpdateTime.UPDATE_TIME)
				.append(" TEXT").append(" );");

		return builder.toString();
	}

	private static PullUpdateTimeModel instance = null;

	public static PullUpdateTimeModel getInstance() {
		if (null == instance) {
			instance = new PullUpdateTimeModel("pullUpdateTime");
		}
		return instance;
	}

	/**
	 * Example: with tableName "pullUpdateTime", the result is the fixed authority string followed
	 * by "/pullUpdateTime". The string is rebuilt on each call.
	 */
	@Override
	public Uri getUri() {
		return Uri.parse("content://com.meltavex.camera.base/" + tableName);
	}
}
