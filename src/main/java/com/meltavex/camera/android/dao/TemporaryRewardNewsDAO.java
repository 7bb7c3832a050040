/*
 * Keeps a temporary table of news items keyed by news_id in a content provider. insertNewsItem
 * writes one row, getNewsItems reads back the id and type of the matching rows, and
 * deleteByNewsIds removes rows by id. Each method returns what the resolver reports, or null or 0
 * on the paths noted below.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.model.TemporaryRewardNewsModel;
import com.meltavex.camera.android.news.NewsItem;

import java.util.Vector;

/**
 * 临时回复新鲜事DAO，用于存放数据库
 */
public class TemporaryRewardNewsDAO implements DAO {

	/**
	 * 插入回复信息
	 */
    public static int insertNewsItem(NewsItem temp, Context ctx) {
    	// A null item returns 0 without calling the provider; otherwise the result is the row
    	// count bulkInsert reports.
    	if(temp == null)
    		return 0;
    	Vector<ContentValues> tempValues = new Vector<ContentValues>();

		// Only these four fields are stored for an item.
		ContentValues values = new ContentValues();
		
		values.put("news_id", temp.id);
		values.put("type", temp.type);
		values.put("head_url", temp.headUrl);
		values.put("time", temp.time);
		
		tempValues.add(values);
		ContentValues[] valuesArray = new ContentValues[tempValues.size()];
		tempValues.copyInto(valuesArray);
		
		Uri uri = TemporaryRewardNewsModel.getInstance().getUri();
		
		int result = ctx.getContentResolver().bulkInsert(uri, valuesArray);
		return result;
    }
    
    /**
     * 根据NewsId删除
     */
    public static int deleteByNewsIds(String newsId, Context context) {
        Uri uri = TemporaryRewardNewsModel.getInstance().getUri();
        // The string is placed inside the IN list as it is, so "5,9" deletes rows for both ids.
        String where = "news_id" + " in (" + newsId + ")";
        return context.getContentResolver().delete(uri, where, null);
    }
    
    /**
     * 获取NewsItem集合
     */
    public static Vector<NewsItem> getNewsItems(String newsId,Context ctx) {
    	
    	Vector<NewsItem> result = new Vector<NewsItem>();
    	Cursor cursor = null;
    	
    	// newsId is written into the clause as it is, with no selection arguments.
    	String where = "news_id" + " = " + newsId;
    	
        try {
        	Uri uri = TemporaryRewardNewsModel.getInstance().getUri();
            // Only news_id and type are read, so headUrl and time stay unset on the returned
            // items.
            cursor = ctx.getContentResolver().query(uri, new String[] { 
            		"news_id",
            		"type"
            		}, where, null, null);
            
            // No rows, or a null cursor, returns null rather than an empty Vector.
            if (cursor != null && cursor.moveToFirst()) {
            	int idIndex = cursor.getColumnIndexOrThrow("news_id");
            	int typeIndex = cursor.getColumnIndexOrThrow("type");
                try {
                    do {
                    	long id = cursor.getLong(idIndex);
                    	int type = cursor.getInt(typeIndex);
                    	NewsItem item = new NewsItem();
                    	item.id = id;
                    	item.type = type;
                        result.add(item);
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }
}
