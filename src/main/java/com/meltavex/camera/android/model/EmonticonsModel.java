/*
 * Manages the emoticon table, one row per emotion string, through the base provider plumbing, with
 * its own authority and a custom upgrade path. getUri points at the common authority rather than
 * the base one. onUpgrade chooses between a plain rebuild and upgradeToV11. upgradeToV11 rebuilds
 * the table, then inserts rows read from a database obtained from the content-sync helper.
 */
package com.meltavex.camera.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.contentprovider.RenrenDBContentSync;

public class EmonticonsModel extends BaseModel {

    private static EmonticonsModel instance = null;
    /**
     * Redeclared because BaseModel.AUTHORITY is static; getUri is overridden below so that this
     * value is used.
     */
    public static final String AUTHORITY = "com.meltavex.camera.common";

    private EmonticonsModel(String tableName) {
        this.tableName = tableName;
    }

    public static EmonticonsModel getInstance() {
        if (instance == null) {
            instance = new EmonticonsModel("emonticons");
        }
        return instance;
    }

    @Override
    public Class<EmonticonsModel$Emonticons> getColumnClass() {
        return EmonticonsModel$Emonticons.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        createSql.append(EmonticonsModel$Emonticons._ID).append(" INTEGER PRIMARY KEY");
        createSql.append("," + EmonticonsModel$Emonticons.URL).append(" TEXT");
        // An insert with an existing emotion replaces that row, so each emotion string appears in
        // one row only.
        createSql.append("," + EmonticonsModel$Emonticons.EMOTION).append(" TEXT  UNIQUE ON CONFLICT REPLACE");
        createSql.append("," + EmonticonsModel$Emonticons.IMG).append(" BLOB");
        createSql.append("," + EmonticonsModel$Emonticons.SIZE).append(" INTEGER");
        createSql.append("," + EmonticonsModel$Emonticons._DATA).append(" TEXT");
        createSql.append("," + EmonticonsModel$Emonticons.SHOWSTATUS).append(" INTEGER");
        createSql.append(");");
        return createSql.toString();
    }

    @Override
    public Uri getUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName);
    }

    private void upgradeToV11(SQLiteDatabase db, int oldVersion, int newVersion) {
        new StringBuilder("EmonticonsModel.upgradeToV11(), oldVersion:").append(oldVersion)
                .append(", newVersion:").append(newVersion);
        // The table in db is dropped and recreated before anything is read. The rows copied below
        // come from rdb, a separate handle returned by the content-sync helper, queried by the
        // same table name.
        defaultUpgrade(db);
        Cursor cursor = null;
        try {
            SQLiteDatabase rdb = RenrenDBContentSync.getInstance(RenrenApplication.getContext())
                    .getWritableDatabase();
            String[] columns = new String[] { EmonticonsModel$Emonticons.URL, EmonticonsModel$Emonticons.EMOTION,
                    EmonticonsModel$Emonticons.IMG, EmonticonsModel$Emonticons.SIZE,
                    EmonticonsModel$Emonticons._DATA, EmonticonsModel$Emonticons.SHOWSTATUS };
            // Reads every row, unfiltered and unordered, selecting only the six data columns so
            // that the rebuilt rows get fresh _id values.
            cursor = rdb.query(tableName, columns, null, null, null, null, null, null);
            if (cursor != null) {
                new StringBuilder("upgradeToV11(), old size:").append(cursor.getCount());
                int urlIndex = cursor.getColumnIndex(EmonticonsModel$Emonticons.URL);
                int emotionIndex = cursor.getColumnIndex(EmonticonsModel$Emonticons.EMOTION);
                int imgIndex = cursor.getColumnIndex(EmonticonsModel$Emonticons.IMG);
                int sizeIndex = cursor.getColumnIndex(EmonticonsModel$Emonticons.SIZE);
                int _dataIndex = cursor.getColumnIndex(EmonticonsModel$Emonticons._DATA);
                int showstatusIndex = cursor.getColumnIndex(EmonticonsModel$Emonticons.SHOWSTATUS);
                // Each row is copied column by column; insert returns -1 for a row it cannot add,
                // and the loop simply moves on.
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put(EmonticonsModel$Emonticons.URL, cursor.getString(urlIndex));
                    values.put(EmonticonsModel$Emonticons.IMG, cursor.getBlob(imgIndex));
                    values.put(EmonticonsModel$Emonticons.SIZE, cursor.getInt(sizeIndex));
                    values.put(EmonticonsModel$Emonticons.EMOTION, cursor.getString(emotionIndex));
                    values.put(EmonticonsModel$Emonticons._DATA, cursor.getString(_dataIndex));
                    values.put(EmonticonsModel$Emonticons.SHOWSTATUS, cursor.getInt(showstatusIndex));
                    long insertId = db.insert(tableName, null, values);
                    new StringBuilder("upgradeToV11(), insert id:").append(insertId);
                }
            }
        } catch (Exception e) {
            // Any exception stops the copy partway; rows already inserted remain, and the
            // exception is only printed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released on both success and failure.
                cursor.close();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new StringBuilder("EmonticonsModel.onUpgrade(), oldVersion:").append(oldVersion)
                .append(", newVersion:").append(newVersion);
        // Example: oldVersion 8 goes through upgradeToV11; versions below 6, or 11 and above, are
        // dropped and recreated empty.
        if (oldVersion >= 6 && oldVersion < 11) {
            upgradeToV11(db, oldVersion, newVersion);
        } else
            defaultUpgrade(db);
    }
}
