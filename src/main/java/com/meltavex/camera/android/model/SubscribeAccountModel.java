/*
 * Defines the subscribe_account table of subscription accounts. Each row holds a name, urls, a
 * description, type codes, a friend flag, a follower count and category ids. A static holder class
 * Singleton creates the shared model the first time getInstance reads it, and getCreateSql builds
 * the table statement from the SubscribeAccount constants.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class SubscribeAccountModel extends BaseModel {

	public static final class SubscribeAccount implements BaseColumns {
		public static final String ACCOUNT_ID = "accountId";
		public static final String ACCOUNT_NAME = "accountName";
		public static final String HEAD_URL = "headUrl";
		public static final String MAIN_URL = "mainUrl";
		public static final String DESC = "desc";
		public static final String TYPE = "type";
		public static final String SERVICE_TYPE = "serviceType";
		public static final String IS_FRIEND = "isFriend";
		public static final String FOLLOW_COUNT = "followCount";
		public static final String CATEGORY_ID = "categoryId";
		public static final String SUB_CATEGORY_ID = "subCategoryId";
	}

	/**
	 * Public, so models for other tables with this layout can be built besides the shared
	 * instance.
	 */
	public SubscribeAccountModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * This holder is initialised once, on first access, and that initialisation builds the
	 * instance for subscribe_account.
	 */
	static class Singleton {
		public static SubscribeAccountModel instance = new SubscribeAccountModel(
				"subscribe_account");

		private Singleton() {}
	}

	public static SubscribeAccountModel getInstance() {
		return Singleton.instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return SubscribeAccount.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(SubscribeAccount._ID);
		builder.append(" INTEGER PRIMARY KEY,");

		// accountId has no UNIQUE constraint, so saving the same account twice leaves two rows
		// unless callers update or delete first.
		builder.append(SubscribeAccount.ACCOUNT_ID);
		builder.append(" TEXT,");

		builder.append(SubscribeAccount.ACCOUNT_NAME);
		builder.append(" TEXT,");

		builder.append(SubscribeAccount.HEAD_URL);
		builder.append(" TEXT,");

		builder.append(SubscribeAccount.MAIN_URL);
		builder.append(" TEXT, ");

		builder.append(SubscribeAccount.DESC);
		builder.append(" TEXT,");

		builder.append(SubscribeAccount.TYPE);
		builder.append(" INTEGER,");

		builder.append(SubscribeAccount.SERVICE_TYPE);
		builder.append(" INTEGER,");

		// SQLite has no boolean storage class; BOOLEAN gets NUMERIC affinity, so booleans written
		// through ContentValues are stored as the integers 1 and 0.
		builder.append(SubscribeAccount.IS_FRIEND);
		builder.append(" BOOLEAN, ");

		// SQLite derives a column's affinity from the text of its declared type, so LONG is
		// accepted and gets NUMERIC affinity.
		builder.append(SubscribeAccount.FOLLOW_COUNT);
		builder.append(" LONG, ");

		builder.append(SubscribeAccount.CATEGORY_ID);
		builder.append(" LONG, ");

		builder.append(SubscribeAccount.SUB_CATEGORY_ID);
		// Last column, with no trailing comma before ");".
		builder.append(" LONG");
		builder.append(");");
		return builder.toString();
	}
}
