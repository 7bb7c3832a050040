/*
 * Stores and reads friend-news rows through the content resolver at NewsFriendModel's URI, mapping
 * NewsFriendItem fields to columns and back. The mapping is not by name: vip info goes to
 * "head_star", position to "head_zhubo" and the related user id to "shareCount", and the write and
 * read methods use the same mapping. The "mode" column carries a read flag: setHasReadByNewsId
 * writes 1, getNewsFriends skips rows with mode 1, and clearReadNews deletes them. getNewsFriends
 * also updates shared state: the largest time seen in Variables.lastChatTimeB and the largest user
 * id in SettingManager. clearAll empties the table and resets that time to 0.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.NewsFriendModel;
import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class NewsFriendDAO implements DAO
{   
    private final String TAG = "NewsFriendDAO";

    /**
     * Turns each item into one ContentValues row and writes them all with a single bulkInsert. A
     * null list does nothing. An empty list still reaches bulkInsert, with a zero-length array.
     */
    public void insertNewsFriends(ArrayList<NewsFriendItem> list,final Context context) {
        if (list != null) {
        	Vector<ContentValues> values = new Vector<ContentValues>();
            NewsFriendItem item = null;
            ContentValues tempValue ;

            for (Iterator it = list.iterator(); it.hasNext();) {
                item = (NewsFriendItem) it.next();
                tempValue = new ContentValues();
                tempValue.put("news_id", Long.valueOf(item
                        .getNewsId()));
                tempValue.put("user_id",item.getUserId());
                tempValue.put("user_name", item.getUserName());
                tempValue.put("head_url", item.getHeadUrl());
                tempValue.put("head_star", item.getVipInfo());
                tempValue.put("head_zhubo", Integer.valueOf(item.position));                
                tempValue.put("content", item.getContent());
                tempValue.put("shareCount", item.getRelatedUserId());
                tempValue.put("mode", Integer.valueOf(item
                        .getMode()));
                tempValue.put("type", Integer
                        .valueOf(item.getType()));
                tempValue.put("time", Long.valueOf(item
                        .getTime()));
                values.add(tempValue);
            }

            // bulkInsert takes an array, so the Vector is copied into an array of exactly its
            // size.
            ContentValues[] params = new ContentValues[values.size()];
            values.copyInto(params);

            context.getContentResolver().bulkInsert(NewsFriendModel.getInstance().getUri(), params);                 
        }
    }
    
    /**
     * Works as an upsert keyed on user_id, not news_id. Every existing row for that user is
     * overwritten with this item's values, news_id included. For example, if user 42 has two rows,
     * both are rewritten and updateRow is 2.
     */
    public void updateStatusById(final Context context,NewsFriendItem item){
    	long uid = item.getUserId();
    	
        ContentValues values = new ContentValues();

        values.put("news_id", Long.valueOf(item
                .getNewsId()));
        values.put("user_id",item.getUserId());
        values.put("user_name", item.getUserName());
        values.put("head_url", item.getHeadUrl());
        values.put("head_star", item.getVipInfo());
        values.put("head_zhubo", Integer.valueOf(item.position));
        values.put("content", item.getContent());
        values.put("shareCount", item.getRelatedUserId());
        values.put("mode", Integer.valueOf(item
                .getMode()));
        values.put("type", Integer
                .valueOf(item.getType()));
        values.put("time", Long.valueOf(item
                .getTime()));
    	
        int updateRow = context.getContentResolver().update(NewsFriendModel.getInstance().getUri(), values, "user_id=?", 
        		new String[]{String.valueOf(uid)});
        new StringBuilder("update row = ").append(updateRow);
        // A new row is inserted only when no row had this user_id.
        if(updateRow == 0)
             context.getContentResolver().insert(NewsFriendModel.getInstance().getUri(), values);
    
}

    /**
     * Returns items whose mode is not 1, newest first by time. It returns null, not an empty list,
     * when the cursor is null, there are no rows, or an error occurs before the row loop. An error
     * inside the loop is printed, and the items read so far are returned.
     */
    public ArrayList<NewsFriendItem> getNewsFriends(final Context context) {
    	
    	ArrayList<NewsFriendItem> list = new ArrayList<NewsFriendItem>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(NewsFriendModel.getInstance().getUri(),
            		new String[]{
	                        "news_id",
	                        "user_id",
	                        "user_name",
	                        "head_url",
	                        "head_star",
	                        "head_zhubo",
	                        "content",
	                        "shareCount",
	                        "mode",
	                        "time",
	                        "type",
            		}, "mode<>'1'", null, "time desc");

	        if (cursor != null && cursor.moveToFirst()) {
	            // A missing column makes getColumnIndexOrThrow throw. The outer catch then returns
	            // null.
	            int newsIdIndex = cursor.getColumnIndexOrThrow("news_id");
	            int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
	            int userNameIndex = cursor.getColumnIndexOrThrow("user_name");
	            int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
	            int headStarIndex = cursor.getColumnIndexOrThrow("head_star");
	            int headZhuboIndex = cursor.getColumnIndexOrThrow("head_zhubo");  
	            int contentIndex = cursor.getColumnIndexOrThrow("content");
	            int relativeIdIndex = cursor.getColumnIndexOrThrow("shareCount");
	            int modeIndex = cursor.getColumnIndexOrThrow("mode");
	            int typeIndex = cursor.getColumnIndexOrThrow("type");
	            int timeIndex = cursor.getColumnIndexOrThrow("time");
	            try{
	            do {	            	
	            		long newsId = cursor.getLong(newsIdIndex);
	            		long userId = cursor.getLong(userIdIndex);
	            		String userName = cursor.getString(userNameIndex);
	            		long relativeId = cursor.getLong(relativeIdIndex);
	            		String headUrl = cursor.getString(headUrlIndex);
	            		String headStar = cursor.getString(headStarIndex);
	            		int headZhubo = cursor.getInt(headZhuboIndex);
	            		String content = cursor.getString(contentIndex);
	            		int mode = cursor.getInt(modeIndex);
	            		int type = cursor.getInt(typeIndex);
	            		long time = cursor.getLong(timeIndex);
	
	            		NewsFriendItem item = new NewsFriendItem();
	            		item.setNewsId(newsId);
	            		item.setUserId(userId);
	            		item.setUserName(userName);
	            		item.setVipInfo(headStar);
	            		item.setRelatedUserId(relativeId);
	            		item.setHeadUrl(headUrl);	            		
	            		item.setMode(mode);
	            		item.setContent(content);
	            		item.setType(type);
	            		item.setTime(time);
	            		item.position = headZhubo;	            		
	            		// Relation status is chosen from the type: 256 gives APPLY_WATCHED, 581
	            		// gives NO_WATCH and 1089 gives SINGLE_WATCHED. Any other type leaves the
	            		// item's default relationStatus.
	            		if(type == 256){
	            			item.relationStatus = RelationStatus.APPLY_WATCHED;
	            		}else if(type == 581){
	            			item.relationStatus = RelationStatus.NO_WATCH;
	            		}else if(type == 1089){
	            			item.relationStatus = RelationStatus.SINGLE_WATCHED;
	            		}
	            		list.add(item);
	            		// Keeps the largest time over all returned rows in shared state. For rows
	            		// with times 500 and 300 it ends at 500, or stays higher if it already
	            		// was. clearAll resets it to 0.
	            		if(Variables.lastChatTimeB < time){
	            			Variables.lastChatTimeB = time;
	            		}
	            		// The stored last friend id only ever grows here, up to the largest
	            		// user_id seen.
	            		if(SettingManager.getInstance().getLastNewsFriendId() < userId)
	            			SettingManager.getInstance().setLastNewsFriendId(userId);
	            }while(cursor.moveToNext());
	            }catch (Exception e) {
	                e.printStackTrace();
	            }
	        } else {
	            // An empty result is reported as null, so callers must check for null.
	            return null;
	        }
        }catch (Exception e) {
      	return null;
      }finally{
              if (cursor != null) {
                cursor.close();
            }
         }
        return list;
    }

    
    /**
     * Sets mode to 1 for the given news_id. That row then drops out of getNewsFriends and becomes
     * a target of clearReadNews. Returns the number of rows changed, which is 0 when the id is not
     * found.
     */
    public int setHasReadByNewsId(final Context context,long newsId){
    	int updatedRows = 0;
    	ContentValues value = new ContentValues();
    	value.put("mode", 1);
    	updatedRows = context.getContentResolver().update(NewsFriendModel.getInstance().getUri(), value, 
    			"news_id=?", new String[]{String.valueOf(newsId)});  
    	return updatedRows;
    }
    
    /**
     * A null selection deletes every row. Resetting lastChatTimeB lets the max-time tracking in
     * getNewsFriends start again from 0. The SettingManager last id is not reset.
     */
    public void clearAll(final Context context)
    {
        context.getContentResolver().delete(NewsFriendModel.getInstance().getUri(), 
        		null, null);
        
        Variables.lastChatTimeB = 0;
    }
    
    /**
     * Removes only rows whose mode is 1, the ones setHasReadByNewsId marked.
     */
    public void clearReadNews(final Context context) {
        context.getContentResolver().delete(NewsFriendModel.getInstance().getUri(),
        		"mode='1'", null);
        
    }
    
    /**
     * userId is placed as-is inside the IN list, so it can hold one id or a comma-separated list
     * such as "3,7".
     */
    public void deleteNewsFriendById(final Context context, String userId) {
        context.getContentResolver().delete(NewsFriendModel.getInstance().getUri(), 
        		"user_id in (" + userId + ")", 
                null);

    }
    
    /**
     * Returns the number of rows deleted.
     */
    public int deleteNewsFriendByNewsId(final Context context, long newsId) {
    	return context.getContentResolver().delete(NewsFriendModel.getInstance().getUri(), 
    			"news_id=?", new String[]{String.valueOf(newsId)});
    	
    }
    
    /*
     * 类型为581的新鲜事不删除，直接返回1
     */
    public int deleteNewsFriendByNewsIdForSync(final Context context, long newsId){
    	int ret = 0;
    	// A news_id with no matching row makes the lookup return null. In that case it takes the
    	// delete path, whose count is then usually 0.
    	NewsFriendItem news = getFriendNewsByNewsId(context, newsId);
    	if(news != null && news.getNewsId() > 0 
    			&& news.getType() == 581){
    		ret = 1;
    	}else{
    		ret = deleteNewsFriendByNewsId(context, newsId);
    	}
    	return ret;
    }
    
    
    /**
     * Reads the news_id of the first row for this user in _id order, then deletes all of that
     * user's rows. It returns -1 when the user has no rows, and deletes nothing in that case.
     */
    public long deleteNewsFriendByUserId(final Context context, long userId) {
    	String uid = String.valueOf(userId);
    	Cursor cursor = null;
    	long newsId = -1;
        try {
            cursor = context.getContentResolver().query(NewsFriendModel.getInstance().getUri(), 
                    new String[]{"news_id"}, "user_id in (?)", 
                    new String[]{uid}, "_id ASC");

            if (cursor != null && cursor.moveToFirst()) {
            	int send_newsId = cursor.getColumnIndexOrThrow("news_id");
            	newsId = cursor.getLong(send_newsId);
            	
            	 context.getContentResolver().delete(NewsFriendModel.getInstance().getUri(), 
                         "user_id in (" + userId + ")", 
                         null);
            }
        }catch (final Exception e) {
            // 出错时返回已取得的newsId
       }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newsId;
    }

    /**
     * Looks for unread rows (mode '0') of type 256 for this user. Rows are sorted by time
     * ascending and each pass of the loop overwrites newsId, so the latest row wins. For example,
     * times 100 (id 5) and 200 (id 9) give 9. The result is 0 when nothing matches or on error.
     */
    public long getunReadFriendNewsIdByUid(long uid, final Context context) {
        String[] selectionAge = new String[] { Long.toString(uid), Long.toString(256L) };
        Cursor cursor = null;
        long newsId = 0L;
        try {
            cursor = context.getContentResolver().query(NewsFriendModel.getInstance().getUri(), 
            		new String[] { "news_id" }, "user_id=? AND mode='0' AND type=?",
                    selectionAge, "time ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int col = cursor.getColumnIndexOrThrow("news_id");
                do {
                	 newsId = cursor.getLong(col);                     
                }while(cursor.moveToNext());
            }
        }catch (final Exception e) {
        	e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newsId;
    }


    
    /**
     * Fills one item from the row with this news_id. If several rows match, the loop overwrites
     * the item, so the last row by _id wins. Returns null when there is no row or an error occurs
     * before the loop. An error inside the loop returns the partly filled item. Unlike
     * getNewsFriends, it sets no relationStatus and touches no shared state.
     */
    public NewsFriendItem getFriendNewsByNewsId(final Context context,long newsId){
    	NewsFriendItem item = new NewsFriendItem();

    	String[] selectionAge = new String[] { Long.toString(newsId) };
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(NewsFriendModel.getInstance().getUri(), 
                    new String[] { "news_id", "user_id",
            	            "user_name", "head_url",
            	            "head_star", "head_zhubo",
            	            "content", "shareCount",
            	            "mode", "time",
            	            "type"},
                            "news_id=?",
                            selectionAge, "_id ASC");
            if (cursor != null && cursor.moveToFirst()) {
            	int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
	            int userNameIndex = cursor.getColumnIndexOrThrow("user_name");
	            int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
	            int headStarIndex = cursor.getColumnIndexOrThrow("head_star");
	            int headZhuboIndex = cursor.getColumnIndexOrThrow("head_zhubo");  
	            int contentIndex = cursor.getColumnIndexOrThrow("content");
	            int relativeIdIndex = cursor.getColumnIndexOrThrow("shareCount");
	            int modeIndex = cursor.getColumnIndexOrThrow("mode");
	            int typeIndex = cursor.getColumnIndexOrThrow("type");
	            int timeIndex = cursor.getColumnIndexOrThrow("time");
	            try{
	            do{
	            		long userId = cursor.getLong(userIdIndex);
	            		String userName = cursor.getString(userNameIndex);
	            		long relativeId = cursor.getLong(relativeIdIndex);
	            		String headUrl = cursor.getString(headUrlIndex);
	            		String headStar = cursor.getString(headStarIndex);
	            		int headZhubo = cursor.getInt(headZhuboIndex);
	            		String content = cursor.getString(contentIndex);
	            		int mode = cursor.getInt(modeIndex);
	            		int type = cursor.getInt(typeIndex);
	            		long time = cursor.getLong(timeIndex);
	            		// The news id comes from the parameter, not from the cursor, because the
	            		// row was selected by it.
	            		item.setNewsId(newsId);
	            		item.setUserId(userId);
	            		item.setUserName(userName);
	            		item.setRelatedUserId(relativeId);
	            		item.setHeadUrl(headUrl);
	            		item.setVipInfo(headStar);
	            		item.setMode(mode);
	            		item.setContent(content);
	            		item.setType(type);
	            		item.setTime(time);
	            		item.position = headZhubo;
	            		
	            }while(cursor.moveToNext());
	            }catch (Exception e) {
	                e.printStackTrace();
	            }
            } else {
                return null;
            }
        }catch (final Exception e) {
             return null;
       } finally {
            if (cursor != null) {
                cursor.close();
            }
        }         
        return item;
    }

}
