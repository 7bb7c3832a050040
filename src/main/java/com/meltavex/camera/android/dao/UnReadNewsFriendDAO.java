/*
 * Records which user and type pairs have unread news in a content-provider table, with one row
 * added per insert and rows removed for one pair or all at once. Each method returns the count the
 * resolver reports.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.meltavex.camera.android.model.UnReadNewsFriendModel;

import java.util.Vector;

public class UnReadNewsFriendDAO implements DAO {
	
    /**
     * One row goes through bulkInsert, and the returned value is the number of rows the provider
     * reports inserted.
     */
    public static int insertUnReadNews(Context ctx, long userId, int type) {

		Vector<ContentValues> tempValues = new Vector<ContentValues>();
		ContentValues values = new ContentValues();
		
		values.put("user_id",userId);
		values.put("type", type);
		tempValues.add(values);
		ContentValues[] valuesArray = new ContentValues[tempValues.size()];
		tempValues.copyInto(valuesArray);
		
		Uri uri = UnReadNewsFriendModel.getInstance().getUri();
		
		int ret = ctx.getContentResolver().bulkInsert(uri, valuesArray);
		
		return ret;
    }

    public static int deleteAll(Context context) {
        Uri uri = UnReadNewsFriendModel.getInstance().getUri();
        return context.getContentResolver().delete(uri, null, null);
    }
    
    /**
     * 删除指定用户和类型的记录
     */
    public static int deleteByUserAndType(Context context, long userId, int type) {
        Uri uri = UnReadNewsFriendModel.getInstance().getUri();
		// The values go straight into the clause, so userId 12 and type 3 give "user_id in (12)
		// AND type=3".
		String where = "user_id" + " in ("
				+ userId + ")" + " AND " + "type" + "=" + Integer.toString(type);
        return context.getContentResolver().delete(uri, where, null);
    }
    
}
