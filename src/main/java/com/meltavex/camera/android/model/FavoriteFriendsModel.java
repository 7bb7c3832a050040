/*
 * Describes the favorite friends table: its column names, its schema and one model instance bound
 * to "favoritefriends", created on first use.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class FavoriteFriendsModel extends BaseModel {

    public static final class FavoriteFriends implements BaseColumns{
        public static final String OWNER_ID = "owner";
        public static final String UID = "uid";
        public static final String NAME = "name";
        /**
         * Sorting by the _id primary key returns rows in the order their ids were assigned.
         */
        public static final String DEFAULT_SORT_ORDER = "_id ASC";
    }
    
	private static FavoriteFriendsModel instance = null;

	private FavoriteFriendsModel(String tableName) {
		this.tableName = tableName;
	}

	public static FavoriteFriendsModel getInstance() {
		if (null == instance) {
			instance = new FavoriteFriendsModel("favoritefriends");
		}
		return instance;
	}

	@Override
	public Class<FavoriteFriends> getColumnClass() {
		return FavoriteFriends.class;
	}

	@Override
	public String getCreateSql() {
		// No column is unique, so the same owner and uid pair can be stored more than once.
		return "CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY"
				+ ",owner INTEGER,uid INTEGER,name TEXT"
				+ ");";
	}

}
