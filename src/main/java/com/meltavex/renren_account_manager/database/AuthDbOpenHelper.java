package com.meltavex.renren_account_manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores OAuth tokens by account, client id and package. The table has no key or unique
 * constraint, so AuthUtil.saveToken keeps one row per triple by updating before it inserts.
 */
public class AuthDbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "sso_oauth_database"; //所需创建的oauth数据的表名
    private static final String COLUMN_ACCOUNT = "account"; //账号
    private static final String COLUMN_CLIENT_ID = "client_id"; //id
    private static final String COLUMN_PACKAGE = "package";      //包
    private static final String COLUMN_TOKEN = "token";     //token
    private static final String COLUMN_SCOPE = "scope";     //范围
    private static final String COLUMN_EXPIRE_TIME = "expire_time"; // 终止时间
    private static final String DATABASE_NAME = "auth_database"; // 数据名称
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME  //创建一个表
            + " (" + COLUMN_ACCOUNT + " TEXT, "
            + COLUMN_CLIENT_ID + " TEXT, "
            + COLUMN_PACKAGE + " TEXT, "
            + COLUMN_TOKEN + " TEXT, "
            + COLUMN_SCOPE + " TEXT, "
            + COLUMN_EXPIRE_TIME + " INTEGER);";

    public AuthDbOpenHelper(Context context) {
        // Null means the default cursor factory. Raising DATABASE_VERSION sends existing database
        // files through onUpgrade instead of onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
