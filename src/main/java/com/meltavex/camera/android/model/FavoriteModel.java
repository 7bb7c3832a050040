/*
 * Describes the favorites table: its column names, its schema and a single model for "favorites",
 * built on first use.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public class FavoriteModel extends BaseModel {

    public static final class Favorite implements BaseColumns{
        public static final String FAVORITE_ID = "favoriteid";
        public static final String FAVORITE_OWNER = "favoriteowner";
        public static final String FAVORITE_TYPE = "type";
        public static final String FAVORITE = "favorite";
    }
    
	private static FavoriteModel instance = null;

	private FavoriteModel(String tableName) {
		this.tableName = tableName;
	}

	public static FavoriteModel getInstance() {
		if (null == instance) {
			instance = new FavoriteModel("favorites");
		}
		return instance;
	}

	@Override
	public Class<Favorite> getColumnClass() {
		return Favorite.class;
	}

	@Override
	public String getCreateSql() {
		// favoriteid is unique with ON CONFLICT REPLACE, so inserting a favoriteid that is already
		// stored deletes the old row and stores the new one under a fresh _id. The favorite column
		// holds raw bytes.
		return "CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY"
				+ ",favoriteid BIGINT UNIQUE ON CONFLICT REPLACE,favoriteowner INTEGER,type INTEGER,favorite BLOB"
				+ ");";
	}

}
