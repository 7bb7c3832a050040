/*
 * Defines the friends table and answers friend queries for the content provider. query takes the
 * code that BaseProvider.uriMatcher gives the incoming URI and uses it to pick a table, filter,
 * projection map and sort. It then runs the built query and ties the cursor to that URI, so the
 * cursor learns of later change notifications. A single instance, created on first use, holds the
 * "friends" table name used throughout.
 */
package com.meltavex.camera.android.model;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.meltavex.camera.android.contentprovider.BaseProvider;

public class FriendsModel extends BaseModel {
	/**
	 * Each constant equals a column name as spelled in getCreateSql. The two suggest constants
	 * take the SearchManager names suggest_text_1 and suggest_intent_query, which the table also
	 * declares.
	 */
	public static final class Friends implements BaseColumns {
		public static final String UID = "uid";
		public static final String USER_NAME = "username";
		public static final String URL = "headurl";
		public static final String FLEX_HEAD_URL = "flexheadurl";
		public static final String PHONE_NUMBER = "pboneNumber";
		public static final String ONLINE_INT = "onlineInt";
		public static final String DOING = "doing";
		public static final String GROUP = "friendgroup";
		public static final String NETWORK = "network";
		public static final String GENDER = "gender";
		public static final String INDEX = "nameindex";
		public static final String IS_FRIEND = "isfriend";
		public static final String LATEST_AT_TIME = "latestAtTime";
        public static final String VIP_URL = "vip_icon_url";
        public static final String NAME_MULTI_PINYIN="name_multi_pinyin";
        public static final String NAME_SINGLE_PINYIN="name_single_pinyin";
        public static final String NAME_FIRST_LETTER="name_first_letter";
        public static final String SUGGEST_COLUMN_TEXT_1 = SearchManager.SUGGEST_COLUMN_TEXT_1;
        public static final String SUGGEST_COLUMN_QUERY = SearchManager.SUGGEST_COLUMN_QUERY;
        public static final String IS_STAR = "is_star";
        public static final String IS_ZHUBO = "is_zhubo";
	}

	private static FriendsModel instance = null;

	private FriendsModel(String tableName) {
		this.tableName = tableName;
	}

	public static FriendsModel getInstance() {
		if (null == instance) {
			instance = new FriendsModel("friends");
		}
		return instance;
	}

	@Override
	public Class<Friends> getColumnClass() {
		return Friends.class;
	}

	@Override
	public String getCreateSql() {
		// uid is unique with ON CONFLICT REPLACE, so saving a friend whose uid is already stored
		// replaces that row instead of adding a second one.
		return "CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (_id INTEGER PRIMARY KEY"
				+ ",uid INTEGER UNIQUE ON CONFLICT REPLACE,username TEXT,headurl TEXT"
				+ ",flexheadurl TEXT,doing TEXT,nameindex TEXT,name_multi_pinyin TEXT"
				+ ",friendgroup TEXT,network TEXT,gender TEXT,isfriend INTEGER,latestAtTime INTEGER"
				+ ",pboneNumber TEXT"
				+ ",vip_icon_url TEXT,onlineInt INTEGER,name_first_letter TEXT"
				+ ",name_single_pinyin TEXT,suggest_text_1 TEXT,suggest_intent_query TEXT"
				+ ",is_star INTEGER,is_zhubo INTEGER"
				+ ");";
	}

	@Override
	public Cursor query(Uri uri, String[] projectionIn, String selection,
			String[] selectionArgs, String sortOrderIn, SQLiteOpenHelper helper,
			Context context) {
	    // sortOrder starts as the caller's order, but cases 1 and 2 overwrite it, so their sort
	    // ignores what the caller passed.
	    String sortOrder = sortOrderIn;

	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (BaseProvider.uriMatcher.match(uri)) {
        case 1: // search by name or name index
            String key  = uri.getLastPathSegment();
            // Search example: a last segment of " li " becomes "li", giving username LIKE '%li%'
            // OR nameindex = 'LI'. appendWhereEscapeString adds the quotes and escapes any single
            // quote in the key.
            key = key.trim();
            qb.setTables(tableName);
            // the search key comes from the uri, so it is escaped before it goes into the where clause
            qb.appendWhere(Friends.USER_NAME + " like ");
            qb.appendWhereEscapeString("%" + key + "%");
            qb.appendWhere(" or " + Friends.INDEX + " = ");
            qb.appendWhereEscapeString(key.toUpperCase());
            sortOrder = Friends.INDEX+", " + Friends.USER_NAME + " ASC";
            // Once a projection map is set, the builder only accepts requested columns that appear
            // in the map getProjectMap returns for the Friends class.
            qb.setProjectionMap(getProjectMap(getColumnClass()));
            break;

        case 12: // single row by _id
            qb.setTables(tableName);
            qb.setProjectionMap(getProjectMap(getColumnClass()));
            qb.appendWhere(Friends._ID + "=");
            // For a URI ending in friends/7 the path segments are "friends" and "7", so segment 1
            // is the row id and the filter becomes _id='7'.
            qb.appendWhereEscapeString(uri.getPathSegments().get(1));
            break;

        case 11: // all rows
            qb.setTables(tableName);
            qb.setProjectionMap(getProjectMap(getColumnClass()));
            break;
		case 2: // all rows sorted by name index
			qb.setTables(tableName);
			sortOrder = Friends.INDEX+", " + Friends.USER_NAME + " ASC";
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			break;

        default:
            break;
        }

        //if no sortOrder
        String orderBy;
        // A null or empty order, as in cases 11 and 12 when the caller passes none, falls back to
        // ascending _id.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id ASC";
        } else {
            orderBy = sortOrder;
        }
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = qb.query(db,
				projectionIn,
				selection,
				selectionArgs,
				null,
				null,
				orderBy);
		// Registering the URI lets whoever holds this cursor learn of later notifyChange calls
		// made for it.
		c.setNotificationUri(context.getContentResolver(),
                uri);
		return c;
	}

}
