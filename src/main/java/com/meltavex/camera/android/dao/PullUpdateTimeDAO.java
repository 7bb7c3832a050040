/*
 * Stores a page's last refresh time as formatted text in its PullUpdateTimeModel row, ignoring any
 * failure.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.camera.android.model.PullUpdateTimeModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullUpdateTimeDAO implements DAO {

	public static void saveUpdateTime(Context context, String pageName, long updateTime) {
		try{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			StringBuffer where= new StringBuffer("pageName").append(" = ? ");
			ContentValues values = new ContentValues();
			// Uses the default time zone; for example, 0 gives "1970-01-01 00:00:00" under UTC.
			String latestQueueTime=sdf.format(new Date(updateTime));
			values.put("updateTime", latestQueueTime);
			// This only updates, so if no row has this pageName nothing is written.
			context.getContentResolver().update(PullUpdateTimeModel.getInstance().getUri(),values, where.toString(), new String[]{pageName});
		}catch (Exception e) {
		}
	}
	
	
}
