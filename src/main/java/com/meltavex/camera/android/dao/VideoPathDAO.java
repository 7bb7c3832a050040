/*
 * Maps a video id to a stored file path and time in a content-provider table. insertVideoPath
 * writes one row, and the two getters query by videoId and read one column each. Both getters
 * return the value from the last matching row, and a fixed default when the id is empty, nothing
 * matches or the query fails.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.model.VideoPathModel;

import java.util.Vector;

public class VideoPathDAO implements DAO {
    
    /**
     * Created on the first getInstance call and reused on later calls.
     */
    private static VideoPathDAO mInstance;
    
    public VideoPathDAO getInstance() {
        if (mInstance == null) {
            mInstance = new VideoPathDAO();
        }
        return mInstance;
    }
    
    public String getVideoPathById(String videoId, Context ctx) {
        String result = null;
        // A null or empty id returns null without querying.
        if(TextUtils.isEmpty(videoId)){
            return null;
        }
        
        String where = "videoId" + "=?";
        String[] args = new String[] { videoId };
        
        Cursor cursor = null;
        
        try { 
            Uri uri = VideoPathModel.getInstance().getUri();
            cursor = ctx.getContentResolver().query(uri, new String[] { "videoPath"},
                    where, args, null);
            
            // On a new cursor moveToNext moves to the first row, so this check is true only when
            // at least one row matched.
            if (cursor != null && cursor.moveToNext()) {
                try { 
                    // Each pass overwrites result, so when several rows share the id, the path of
                    // the last row wins.
                    do {
                        result = cursor.getString(cursor.getColumnIndexOrThrow("videoPath"));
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
    
    public long getVideoTimeById(String videoId, Context ctx) {
        // 0 stands for an empty id, no match or a failure, so a stored time of 0 cannot be told
        // apart from these cases.
        long result = 0;
        if(TextUtils.isEmpty(videoId)){
            return 0;
        }
        
        String where = "videoId" + "=?";
        String[] args = new String[] { videoId };
        
        Cursor cursor = null;
        
        try { 
            Uri uri = VideoPathModel.getInstance().getUri();
            cursor = ctx.getContentResolver().query(uri, new String[] { "time"},
                    where, args, null);
            
            if (cursor != null && cursor.moveToNext()) {
                try { 
                    do {
                        // As in getVideoPathById, the last matching row's time is the one
                        // returned.
                        result = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    } while (cursor.moveToNext());
                   
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        
        return result;
    }
    
    /**
     * A new row is inserted even if the id already exists, and the getters then return the values
     * of the last row the query yields.
     */
    public void insertVideoPath(long time, String videoId, String path, Context ctx){
        
        Vector<ContentValues> tempValues = new Vector<ContentValues>();
        ContentValues values = new ContentValues();
        
        values.put("videoId", videoId);
        values.put("videoPath", path);
        values.put("time", time);
        
        tempValues.add(values);
        
        ContentValues[] valuesArray = new ContentValues[tempValues.size()];
        tempValues.copyInto(valuesArray);
        
        Uri uri = VideoPathModel.getInstance().getUri();
        
        ctx.getContentResolver().bulkInsert(uri, valuesArray);
        
    }
    
}
