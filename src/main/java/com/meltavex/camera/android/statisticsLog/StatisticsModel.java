/*
 * Describes the SQLite table that holds cached statistics items. It provides a lazily created
 * singleton bound to the table name statistics, the column names, and the statement that creates
 * the table.
 */
package com.meltavex.camera.android.statisticsLog;

import android.provider.BaseColumns;

import com.meltavex.camera.android.model.BaseModel;

public class StatisticsModel extends BaseModel {
	/**
	 * BaseColumns supplies the _ID column name, which matches the _id primary key in the create
	 * statement.
	 */
	public static final class Statistics implements BaseColumns {
		private static String TIME = "time";
		private static String VALUE = "value";
		private static String IDENTIFIER = "identifier";
		private static String SAMPLE = "sample";
		private static String EXTRA1 = "extra1";
		private static String EXTRA2 = "extra2";
		private static String EXTRA3 = "extra3";
		private static String EXTRA4 = "extra4";
		private static String EXTRA5 = "extra5";
		private static String EXPAND = "expand";
	}

	private static StatisticsModel instance = null;

	private StatisticsModel(String tableName) {
		this.tableName = tableName;
	}

	public static StatisticsModel getInstance() {
		if (instance == null) {
			instance = new StatisticsModel("statistics");
		}
		return instance;
	}

	@Override
	public Class<Statistics> getColumnClass() {
		return Statistics.class;
	}

	@Override
	public String getCreateSql() {
		// IF NOT EXISTS lets the statement run again without failing once the table exists.
		String cmd = "CREATE TABLE IF NOT EXISTS " + tableName
				+ "("
				+ "_id INTEGER PRIMARY KEY," + "time LONG,"
				+ "identifier TEXT," + "sample INTEGER," + "value INTEGER,"
				+ "extra1 TEXT," + "extra2 TEXT," + "extra3 TEXT,"
				+ "extra4 TEXT," + "extra5 TEXT," + "expand TEXT);";
		StringBuilder sb = new StringBuilder("Create Table cmd").append(cmd);
		return cmd;
	}
}
