/*
 * Singleton SQLiteOpenHelper for the database file renren.db at version 300; its onCreate and
 * onUpgrade run no SQL.
 */
package com.meltavex.camera.android.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RenrenDBContentSync extends SQLiteOpenHelper {

    private static final String dbName = "renren.db";
    // database create version
    private static int dbVersion = 300;
    private static RenrenDBContentSync instance = null;

    private int syncState;

    /**
     * Synchronized so that concurrent first calls build only one instance; the first call's
     * context is kept and later ones are ignored.
     */
    public static synchronized RenrenDBContentSync getInstance(Context context) {
        if (instance == null) {
            instance = new RenrenDBContentSync(context);
        }
        return instance;
    }

    private RenrenDBContentSync(Context context) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
