/*
 * Describes the "like" table, which keeps one row per type, along with its column names, its
 * schema and a single model instance.
 */
package com.meltavex.camera.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/*贴型表*/
public class LikeModel extends BaseModel
{
    private static final String TABLE_LIKE = "like";

    public static final class LikeColumns implements BaseColumns
    {
        public static final String TYPE = "type";
        public static final String PKG_ID = "pkg_id";
        public static final String PIC_LOCAL_URL = "pic_local_url";
        public static final String PIC_NET_URL = "pic_net_url";
        public static final String CONTENT = "content";
    }

    LikeModel(String tableName)
    {
    	this.tableName = tableName;
    }
    
    /**
     * The JVM initializes this holder class only on the first getInstance call and runs that
     * initialization once, so exactly one model is built.
     */
    private static class Singleton {
    	static final LikeModel likeModel = new LikeModel(TABLE_LIKE);
    }
    
    public static LikeModel getInstance() {
    	return Singleton.likeModel;
    }

    @Override
    public Class<?> getColumnClass()
    {
        return LikeColumns.class;
    }

    @Override
    public String getCreateSql()
    {
        // The table name comes straight from TABLE_LIKE, the same value the singleton passes to
        // the constructor. type is unique with replace-on-conflict, while the autoincrement _id
        // keeps ids from being reused after deletes.
        return "create table if not exists " + TABLE_LIKE + " ("
                + BaseColumns._ID + " integer primary key autoincrement, "
                + LikeColumns.TYPE + " integer unique on conflict replace, "
                + LikeColumns.PKG_ID + " integer, "
                + LikeColumns.PIC_LOCAL_URL + " text, "
                + LikeColumns.PIC_NET_URL + " text, "
                + LikeColumns.CONTENT + " text" + ")";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int lastVersion) {
        super.onUpgrade(db, oldVersion, lastVersion);
    }
}
