/*
 * Backs the table of frequently mentioned friends, keyed uniquely by uid, using the base provider
 * plumbing plus its own query. query picks the table and an optional row filter from the code that
 * BaseProvider's URI matcher returns. It applies the default _id ordering when no sort order is
 * given, and registers the cursor for change notifications on the requested URI.
 */
package com.meltavex.camera.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.contentprovider.BaseProvider;

public class AtFreqFriendsModel extends BaseModel {

    private static AtFreqFriendsModel instance = null;

    private AtFreqFriendsModel(String tableName) {
        this.tableName = tableName;
    }

    public static AtFreqFriendsModel getInstance() {
        if (instance == null) {
            // The table name is fixed; getUri is not overridden, so this table's URIs use
            // BaseModel's authority.
            instance = new AtFreqFriendsModel("at_freq_friends");
        }
        return instance;
    }

    @Override
    public Class<AtFreqFriendsModel$AtFreqFriends> getColumnClass() {
        return AtFreqFriendsModel$AtFreqFriends.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE IF NOT EXISTS " + tableName + " (");
        createSql.append(AtFreqFriendsModel$AtFreqFriends._ID + " INTEGER PRIMARY KEY");
        // A second row with the same uid replaces the first, keeping one row per friend.
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.UID + " INTEGER UNIQUE ON CONFLICT REPLACE");
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.USER_NAME + " TEXT");
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.URL + " TEXT");
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.NETWORK + " TEXT");
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.NAMEPINYIN + " TEXT");
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.FLEX_HEAD_URL + " TEXT");
        createSql.append("," + AtFreqFriendsModel$AtFreqFriends.LATEST_AT_TIME + " INTEGER");
        createSql.append(");");
        return createSql.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteOpenHelper dbHelper, Context context) {
        Cursor c = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Code 68 queries the whole table; code 69 additionally restricts the query to the _id in
        // the URI's second path segment. Any other code leaves the builder without tables.
        switch (BaseProvider.uriMatcher.match(uri)) {
            case 68:

                qb.setTables(tableName);
                // BaseModel.getProjectMap returns null, so unless it is overridden no column
                // renaming or restriction is applied.
                qb.setProjectionMap(getProjectMap(getColumnClass()));
                break;

            case 69:

                qb.setTables(tableName);
                qb.setProjectionMap(getProjectMap(getColumnClass()));
                qb.appendWhere(AtFreqFriendsModel$AtFreqFriends._ID + "=");
                qb.appendWhereEscapeString(uri.getPathSegments().get(1));
                break;

            default:
                break;
        }

        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Unlike BaseModel.query, this opens the writable database and catches nothing, so an
        // SQLiteException reaches the caller instead of becoming a null cursor.
        c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }
}
