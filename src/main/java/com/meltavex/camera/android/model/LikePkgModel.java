/*
 * Describes the like_pkg table and migrates it between schema versions. getCreateSql builds the
 * full current schema. onUpgrade either hands older databases to the base default routine or adds
 * the columns that later versions need. A holder class makes the single model instance on the
 * first getInstance call.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/*贴型包表*/
public class LikePkgModel extends BaseModel
{
    public static final String TAG = "LikePkgModel";
    private static final String TABLE_LIKE_PKG = "like_pkg";

    public static class LikePkgColumns implements BaseColumns
    {
        public static final String ID = "id";
        public static final String ON_LINE = "on_line";
        public static final String LIMIT_COUNT = "limit_count";
        public static final String LIMIT_COUNT_TOTAL = "limit_count_total";
        public static final String LIMIT_COUNT_LEFT = "limit_count_left";
        public static final String RATIO = "ratio";
        public static final String VIP_ONLY = "vip_only";
        public static final String VIP_LEVEL = "vip_level";
        public static final String IN_USE = "in_use";
        public static final String NAME = "name";
        public static final String THUMB_URL = "thumbUrl";
        public static final String AUTHOR = "author";
        public static final String DESC = "desc";
        public static final String BANNER_URL = "banner_url";
    }

    LikePkgModel(String tableName)
    {
    	this.tableName = tableName;
    }

    private static class Singleton {
    	static final LikePkgModel likePkgModel = new LikePkgModel(TABLE_LIKE_PKG);
    }
    
    public static LikePkgModel getInstance() {
    	return Singleton.likePkgModel;
    }

    @Override
    public Class<?> getColumnClass()
    {
        return LikePkgColumns.class;
    }

    @Override
    public String getCreateSql()
    {
        // id is unique with replace-on-conflict, so a package stored again under the same id
        // replaces its row. author, desc and banner_url appear here as well as in update316To317,
        // so new tables start with them.
        return "create table if not exists " + tableName + " ("
                + BaseColumns._ID + " integer primary key autoincrement, "
                + LikePkgColumns.ID + " integer unique on conflict replace, "
                + LikePkgColumns.ON_LINE + " integer, "
                + LikePkgColumns.LIMIT_COUNT + " integer, "
                + LikePkgColumns.LIMIT_COUNT_TOTAL + " integer, "
                + LikePkgColumns.LIMIT_COUNT_LEFT + " integer, "
                + LikePkgColumns.RATIO + " integer, "
                + LikePkgColumns.VIP_ONLY + " integer, "
                + LikePkgColumns.VIP_LEVEL + " integer, "
                + LikePkgColumns.IN_USE + " integer, "
                + LikePkgColumns.NAME + " text, "
                + LikePkgColumns.THUMB_URL + " text, "
                + LikePkgColumns.AUTHOR + " text, "
                + LikePkgColumns.DESC + " text, "
                + LikePkgColumns.BANNER_URL + " text" + ");";
    }

    /**
     * Example: from version 300 the base default upgrade runs, from 316 the three columns are
     * added, and from 317 or later nothing changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int lastVersion) {
        // Versions below 316 return here, so the switch only ever sees 316 and above.
        if (oldVersion < 316) {
            super.defaultUpgrade(db);
            return;
        }

        switch (oldVersion) {
            case 316: {
                update316To317(db);
            }
        }
    }

    private void update316To317(SQLiteDatabase db) {
        // The three ALTER statements share one transaction. setTransactionSuccessful before
        // endTransaction commits them; without it, endTransaction would roll all three back.
        db.beginTransaction();
        {
            db.execSQL("alter table " + tableName + " add " + LikePkgColumns.AUTHOR + " text");
            db.execSQL("alter table " + tableName + " add " + LikePkgColumns.DESC + " text");
            db.execSQL("alter table " + tableName + " add " + LikePkgColumns.BANNER_URL + " text");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
