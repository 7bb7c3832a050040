/*
 * Persists birthday reminders in a content provider table with user_id, user_name, head_url,
 * birthday and is_blessed columns. insertNewsBirthday turns a vector of items into rows in a
 * single bulkInsert. getNewsBirthdayList reads every row back into items through the same column
 * names, so the two must stay in step. updateNewsBirthday sets is_blessed to 1 for one user and
 * sends a change notice. The delete methods remove one user's reminders or all of them.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.NewsBirthdayModel;
import com.meltavex.camera.android.news.NewsBirthdayItem;

import java.util.Vector;

public class NewsBirthdayDAO implements DAO{
    public static final String  TAG = "NewsBirthdayDAO";
    
    /**将生日提醒列表插入数据库*/
    public int insertNewsBirthday(Vector<NewsBirthdayItem> list,Context context) {
        // A null list returns 0 without calling the resolver; an empty list still reaches
        // bulkInsert with an empty array.
        if(list == null) {
            return 0;
        }  
        Vector<ContentValues> vecter = new Vector<ContentValues>();
        for(NewsBirthdayItem item : list) {
            ContentValues push = new ContentValues();
            push.put("user_id", item.getUserId());
            push.put("user_name", item.getUserName());
            push.put("head_url", item.getHeadUrl());
            push.put("birthday", item.getBirthday());
            push.put("is_blessed", item.blessed);
            vecter.add(push);
        }
        
        ContentValues[] pushValue = new ContentValues[vecter.size()];
        vecter.copyInto(pushValue);
        // Returns the row count reported by bulkInsert.
        return  context.getContentResolver().bulkInsert(NewsBirthdayModel.getInstance().getUri(), pushValue);
    }
    
    /**取得生日提醒列表*/
    public Vector<NewsBirthdayItem> getNewsBirthdayList(Context context) {
        // Callers get an empty list when the table has no rows, and null only when the query or a
        // column lookup throws.
        Vector<NewsBirthdayItem> list = new Vector<NewsBirthdayItem>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(NewsBirthdayModel.getInstance().getUri(),new String[]{"user_id","user_name","head_url","birthday","is_blessed"},
                    null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when a column is missing; that exception reaches
                // the outer catch, so the method returns null.
                int userIdIndex =cursor.getColumnIndexOrThrow("user_id");
                int userNameIndex = cursor.getColumnIndexOrThrow("user_name");
                int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
                int birthdayIndex = cursor.getColumnIndexOrThrow("birthday");
                int blessIndex = cursor.getColumnIndexOrThrow("is_blessed");
                // An exception while reading a row stops the loop here, but items already added
                // are kept and the partial list is returned.
                try {
                    do {
                        long userId = cursor.getLong(userIdIndex); 
                        String userName = cursor.getString(userNameIndex);
                        String headUrl = cursor.getString(headUrlIndex);
                        String birthday = cursor.getString(birthdayIndex);
                        int blessed = cursor.getInt(blessIndex);
                        NewsBirthdayItem item = new NewsBirthdayItem();
                        item.setUserId(userId);
                        item.setUserName(userName);
                        item.setHeadUrl(headUrl);
                        item.setBirthday(birthday);
                        item.blessed = blessed;
                        list.add(item);
                    }while(cursor.moveToNext());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            // Returning null inside the try still runs the finally block, so the cursor is closed.
            return null;
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**将指定用户标记为已祝福*/
    public int updateNewsBirthday(Context context,long userId) {
        ContentValues values = new ContentValues();
        values.put("is_blessed", 1);
        // The change notice goes out after the update below is applied.
        // Returns the number of rows changed; 0 when no reminder has this user id.
        int rows = context.getContentResolver().update(NewsBirthdayModel.getInstance().getUri(), values, "user_id=?", new String[]{String.valueOf(userId)});
        context.getContentResolver().notifyChange(NewsBirthdayModel.getInstance().getUri(), null);
        return rows;
    }
    
    /**删除指定用户的生日提醒*/
    public void deleteNewsBirthday(long userId,Context context) {
        // The single user id is placed in the IN list, so userId 42 gives the selection user_id in
        // (42).
        context.getContentResolver().delete(NewsBirthdayModel.getInstance().getUri(), "user_id in ("+userId+")", null);
    }
    
    /**删除全部生日提醒*/
    public void deleteAllNewsBirthday(Context context) {
        // A null selection deletes every birthday reminder in the table.
        context.getContentResolver().delete(NewsBirthdayModel.getInstance().getUri(), null, null);
    }
}
