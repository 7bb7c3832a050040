/*
 * Defines the fake account table and the provider side of it. getCreateSql builds the schema,
 * getUri names the table under the shared authority, and insert writes a row and then notifies
 * observers. A single instance, created on first use, supplies the inherited tableName that these
 * methods read.
 */
package com.meltavex.camera.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class FakeAccountModel extends BaseModel {

    public static final String AUTHORITY = "com.meltavex.camera.common";

    /**
     * UID maps to the "id" column, which is separate from the _id primary key that BaseColumns
     * supplies.
     */
    public static final class FakeAccount implements BaseColumns {
        public static final String UID = "id";
        public static final String REAL_ID = "real_id";
        public static final String NAME = "name";
        public static final String HEAD_URL = "head_url";
    }
    
    private static FakeAccountModel instance = null;

    private FakeAccountModel(String tableName) {
        this.tableName = tableName;
    }

    /**
     * The first call builds the model for "fake_account", and later calls return that same object.
     */
    public static FakeAccountModel getInstance() {
        if (null == instance) {
            instance = new FakeAccountModel("fake_account");
        }
        return instance;
    }

    @Override
    public Class<FakeAccount> getColumnClass() {
        return FakeAccount.class;
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS "
                + tableName
                + " (_id INTEGER PRIMARY KEY"
                + ",id INTEGER,real_id INTEGER,name TEXT,head_url TEXT"
                + ");";
    }
    
    @Override
    public Uri getUri(){
        return Uri.parse("content://com.meltavex.camera.common/" + tableName);
    }

    @Override
    public Uri insert(Uri uri, ContentValues bean, SQLiteOpenHelper helper,
            Context context) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long rowID = db.insert(tableName,
                null,
                bean);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as success
        // and failure returns null. For row 5 the result is the table URI with "/5" appended, and
        // observers of that URI are notified before it is returned.
        if (rowID > 0) {
            Uri insertUri = ContentUris.withAppendedId(getUri(),
                    rowID);
            context.getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        } else {
            return null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int lastVersion) {
        // The version numbers are ignored, and every upgrade goes to the base class's default
        // routine.
        super.defaultUpgrade(db);
    }

}
