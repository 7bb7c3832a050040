/*
 * Describes the like_type table, its URI under the shared authority and its step-by-step
 * migrations. onUpgrade passes versions up to 15 to the base class and otherwise runs each
 * column-adding step from the stored version onward. The status column takes STATUS_UNDOWNED or
 * STATUS_DOWNED, and a holder class creates the one instance.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class LikeTypeModel extends BaseModel
{
    public static final int STATUS_UNDOWNED = 0;
    public static final int STATUS_DOWNED = 1;
    public static final String AUTHORITY = "com.meltavex.camera.common";

    public static final String TABLE_LIKE_TYPE = "like_type";

    public static final class LikeTypeColumns implements BaseColumns
    {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String NET_URL = "net_url";
        public static final String LOCAL_URL = "local_url";
        public static final String IMG = "img";
        public static final String STATUS = "status";
        public static final String CONTENT = "content";
        public static final String UPDATE_TIME = "update_time";
    }

    LikeTypeModel(String tableName)
    {
    	this.tableName = tableName;
    }
    
    private static class LikeTypeSingleton {
    	static final LikeTypeModel INSTANCE = new LikeTypeModel(TABLE_LIKE_TYPE);
    }
    
    public static LikeTypeModel getInstance() {
    	return LikeTypeSingleton.INSTANCE;
    }
    
    @Override
    public Class<?> getColumnClass()
    {
        return null;
    }

    @Override
    public String getCreateSql()
    {
        // id is unique with replace-on-conflict, so a type stored again under the same id replaces
        // the old row. img stores raw bytes.
        return "create table if not exists " + TABLE_LIKE_TYPE + "("
                + BaseColumns._ID + " integer primary key autoincrement,"
                + LikeTypeColumns.ID + " integer unique on conflict replace,"
                + LikeTypeColumns.NAME + " text," + LikeTypeColumns.NET_URL + " text,"
                + LikeTypeColumns.LOCAL_URL + " text,"
                + LikeTypeColumns.IMG + " blob," + LikeTypeColumns.STATUS + " integer," 
                + LikeTypeColumns.CONTENT + " text," 
                + LikeTypeColumns.UPDATE_TIME + " integer)";
    }

    @Override
    public Uri getUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName);
     }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int lastVersion) {
		if (oldVersion <= 15) {
			super.onUpgrade(db, oldVersion, lastVersion);
			return;
		}

		// Case 16 has no break, so it falls through into case 17. From 16, both content and
		// update_time are added; from 17, only update_time; from 18 or above, nothing runs.
		switch (oldVersion) {
			case 16:
				update16To17(db);
			case 17:
				update17To18(db);
				break;
			default:
				break;
		}
	}

    /**
     * Each step runs in its own transaction, committed by setTransactionSuccessful before
     * endTransaction. The column it adds also appears in getCreateSql, so fresh tables already
     * have it.
     */
    private void update16To17(SQLiteDatabase db) {
        db.beginTransaction();
        {
            db.execSQL("alter table " + tableName + " add " + LikeTypeColumns.CONTENT + " text");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    private void update17To18(SQLiteDatabase db) {
        db.beginTransaction();
        {
            db.execSQL("alter table " + tableName + " add " + LikeTypeColumns.UPDATE_TIME + " integer");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
