/*
 * Turns content-provider calls into SQLite operations on a single table named by tableName, which
 * each subclass sets. Provider code passes in the URI, the arguments, a SQLiteOpenHelper and a
 * Context. A URI with more than one path segment is treated as addressing the row whose _id is the
 * second segment. The write methods notify the content resolver afterwards, and query registers
 * its cursor for notifications. Subclasses supply the schema through getCreateSql and
 * getColumnClass, and may override onUpgrade, whose default drops and rebuilds the table.
 */
package com.meltavex.camera.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

import java.util.Map;

public abstract class BaseModel {

    /**
     * Static, so a subclass that declares its own AUTHORITY must also override getUri; otherwise
     * this authority is used.
     */
    public static final String AUTHORITY = "com.meltavex.camera.base";

    /**
     * Set by each subclass constructor and used in every URI, MIME type and SQL statement built
     * here.
     */
    public String tableName;

    public final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/";

    public final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/";

    /** 默认排序字段 **/
    public final String DEFAULT_SORT_ORDER = "_id ASC";

    private Map<String, String> projectionMap;

    public Uri getUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName);
    }

    protected String getContentType() {
        StringBuilder sb = new StringBuilder();
        sb.append(CONTENT_TYPE_BASE);
        sb.append(tableName);
        return sb.toString();
    }

    protected String getContentItemType() {
        StringBuilder sb = new StringBuilder();
        sb.append(CONTENT_ITEM_TYPE_BASE);
        sb.append(tableName);
        return sb.toString();
    }

    public Map<String, String> getProjectMap(Class<?> cls) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs, SQLiteOpenHelper dbHelper,
            Context context) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        // Example: uri .../account/5 with selection "name=?" and args ["bob"] becomes "_id=? AND
        // (name=?)" with args ["5", "bob"]; an empty selection leaves just "_id=?".
        if (uri.getPathSegments().size() > 1) {
            String rowId = uri.getPathSegments().get(1);

            selection = "_id=?"
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
            count = db.delete(tableName, selection, prependSelectionArg(rowId, selectionArgs));
        } else {
            count = db.delete(tableName, selection, selectionArgs);
        }
        // Notifies even when count is 0.
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    public Uri insert(Uri uri, ContentValues contentValues, SQLiteOpenHelper dbHelper,
            Context context) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri notiUri = null;
        try {
            // Exceptions are caught and printed, so callers see null both for a thrown error and
            // for insert's -1 result.
            long insertId = db.insert(tableName, null, contentValues);

            if (insertId > 0) {
                // The new id is appended to the caller's uri exactly as given.
                notiUri = ContentUris.withAppendedId(uri, insertId);
                context.getContentResolver().notifyChange(notiUri, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return notiUri;
    }

    public int bulkInsert(Uri uri, ContentValues[] contentValues, SQLiteOpenHelper dbHelper,
            Context context) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        try {
            // All rows go into one transaction: either every insert is committed, or if anything
            // throws the whole batch is rolled back and 0 is returned. A null array throws inside
            // the try and also yields 0.
            db.beginTransaction();
            for (int i = 0; i < contentValues.length; i++) {
                long insertId = db.insert(tableName, null, contentValues[i]);
                if (insertId > 0) {
                    Uri notiUri = ContentUris.withAppendedId(uri, insertId);
                    // Notifications are sent for each row before the transaction commits.
                    context.getContentResolver().notifyChange(notiUri, null);
                }
            }
            db.setTransactionSuccessful();
            // Counts the array, not successful inserts, so a row whose insert returned -1 without
            // throwing is still counted. An empty array commits nothing and returns 0.
            count = contentValues.length;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteOpenHelper dbHelper, Context context) {
        SQLiteDatabase db;
        Cursor c = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);
        // A null projection map passes the caller's projection columns through unchanged.
        qb.setProjectionMap(null);
        if (uri.getPathSegments().size() > 1) {
            qb.appendWhere("_id=");
            qb.appendWhereEscapeString(uri.getPathSegments().get(1));
        }

        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        try {
            // A failure while opening or querying is caught. A toast is shown whose text depends
            // on Methods.logEnabled: it points to the log, or suggests clearing the cache or
            // reinstalling. null is then returned, so callers must handle a null cursor.
            db = dbHelper.getReadableDatabase();

            c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
            c.setNotificationUri(context.getContentResolver(), uri);
        } catch (SQLiteException e) {
            e.printStackTrace();
            if (Methods.logEnabled) {
                Methods.showToast("数据库异常，请查看输出Log", false);
            } else {
                Methods.showToast("数据库异常，请在设置里清除缓存或者卸载安装", false);
            }
            c = null;
        }

        return c;

    }

    protected void defaultUpgrade(SQLiteDatabase db) {
        // Dropping first matters because getCreateSql uses CREATE TABLE IF NOT EXISTS, which would
        // otherwise keep the old schema; all rows are lost.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        db.execSQL(getCreateSql());
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new StringBuilder("BaseModel.onUpgrade(), oldVersion:").append(oldVersion).append(
                ", newVersion:").append(newVersion);
        // Every version takes the default branch, so a subclass that needs to keep its data must
        // override this method.
        switch (oldVersion) {
            default:
                defaultUpgrade(db);
        }
    }

    public String getType(Uri uri) {
        // Example: .../emonticons gives vnd.android.cursor.dir/emonticons, and .../emonticons/3
        // gives vnd.android.cursor.item/emonticons.
        return uri.getPathSegments().size() > 1 ? getContentItemType() : getContentType();
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs,
            SQLiteOpenHelper dbHelper, Context context) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        // Rewrites the selection for a row id in the same way as delete; the values go to every
        // matching row, and the uri is notified regardless of count.
        if (uri.getPathSegments().size() > 1) {
            String rowId = uri.getPathSegments().get(1);

            selection = "_id=?"
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ") " : "");
            count = db.update(tableName, values, selection, prependSelectionArg(rowId, selectionArgs));
        } else {
            count = db.update(tableName, values, selection, selectionArgs);
        }
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static String[] prependSelectionArg(String arg, String[] selectionArgs) {
        // A null selectionArgs is treated as empty, giving just [arg]; otherwise arg goes first to
        // match the leading _id=? placeholder.
        int length = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[length + 1];
        args[0] = arg;
        if (length > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, length);
        }
        return args;
    }

    /**
     * Returns the class that declares this table's column names.
     */
    public abstract Class<?> getColumnClass();

    /**
     * Returns the CREATE statement that defaultUpgrade runs after dropping the table.
     */
    public abstract String getCreateSql();

}
