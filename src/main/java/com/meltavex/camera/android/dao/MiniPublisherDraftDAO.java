/*
 * Stores text drafts in a content provider table under a string key, as "key" and "draft_content"
 * columns ordered by "_id". insertDraft is the main write path. Empty text deletes the key's
 * draft, and longer text is cut to the length limit. A draft identical to one already stored under
 * the key is skipped. When the table holds 20 rows and the key is new, the row with the lowest _id
 * is removed before the write, which then updates the key's row or inserts a new one.
 * getDraftByKey reads a key's draft back, and the two delete methods clear one key or the whole
 * table. Resolver failures inside the try blocks are printed and swallowed, so callers get no
 * error.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.model.MiniPubliserDraftModel;
import com.meltavex.camera.android.utils.Methods;

public class MiniPublisherDraftDAO implements DAO{
    public final String TAG = "MiniPublisherDraftDAO";
    /**
     * Longest draft kept, 300 characters (0x12c); insertDraft cuts anything longer to this length
     * before comparing or storing it.
     */
    public static final int MINI_PUBLISHER_DRAFT_MAX_LENGTH = 0x12c;

    /**
     * Returns false only when some row under this key already holds exactly this content; true
     * otherwise, including a null cursor or any exception while reading rows, which is caught.
     */
    private boolean idNeedInsert(Context context,String key, String content) {
        Cursor cursor = null;
        boolean bl=true;
        try {
            Uri uri = MiniPubliserDraftModel.getInstance().getUri();
            cursor = context.getContentResolver().query(uri, null, "key = ?", new String[]{key}, "_id ASC ");
            if(cursor != null) {
                // With zero rows the loop below never runs, so moving to the first row here is
                // harmless; each pass reads the current row and then advances once.
                cursor.moveToFirst();
                int count = cursor.getCount();
                for(int i=0; i<count; i++) {
                    String tempData = cursor.getString(cursor.getColumnIndex("draft_content"));
                    if(tempData.equals(content)) {
                        // Returning from inside the try still runs the finally block, so the
                        // cursor is closed on this path too.
                        return false;
                    }
                    cursor.moveToNext();
                 }
             }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return bl;
    }

    /**新增一条草稿*/
    public  void insertDraft(Context context,String key,String draftContent) {
        // A null context or empty key makes the whole call a no-op.
        if(context != null && !TextUtils.isEmpty(key)) {
            if(TextUtils.isEmpty(draftContent)) { //内容为空时 不保存草稿
                // Saving empty text clears any draft already stored under this key, not just skips
                // the write.
                deleteDraftByKey(context, key);
                return;
            } 
            
            Methods.logInfo(TAG, ">>> insertDraft() key = "+key+"  content = "+draftContent);
            // Truncated before the duplicate check, so that check compares the text as stored.
            if(draftContent.length() > MINI_PUBLISHER_DRAFT_MAX_LENGTH) {
                draftContent = draftContent.substring(0, MINI_PUBLISHER_DRAFT_MAX_LENGTH);
            }
            // Example: with "hello" stored under key k, insertDraft(k, "hello") returns here
            // without writing or evicting anything.
            if(!idNeedInsert(context, key,draftContent)) {  
                return ;   //有相同key和相同草稿的 不需要新增
            }
            Uri uri = MiniPubliserDraftModel.getInstance().getUri();
            // This query covers the whole table across all keys, so the count checked below is the
            // total number of stored drafts.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, "_id ASC ");
            try {
                // 草稿满20条时删除最早的一条
                if(cursor != null && cursor.getCount() == 20 && TextUtils.isEmpty(getDraftByKey(context, key))) {
                    // A row is removed only when the count is exactly 20. The count is taken
                    // before the write, and an update of an existing key evicts nothing.
                    cursor.moveToFirst();
                    // The "_id ASC" ordering puts the row with the lowest _id first, and that row
                    // is the one deleted.
                    String login_mark = cursor.getString(cursor.getColumnIndex("_id"));
                    context.getContentResolver().delete(uri, "_id = ?", new String[]{login_mark});
                }

            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            
            //key相同则update 否则 insert
            Cursor mCursor = null;
            String where = "key = ?"; 
            String[] selectionArgs = {key};
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("draft_content", draftContent);
            try {
                // The key is looked up again here to choose between updating and inserting.
                mCursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);
                if(mCursor != null && mCursor.moveToFirst()) { //数据库有相同key的数据
                    // Updates every row matching the key instead of adding a row, so repeated
                    // saves of one key do not grow the table.
                    context.getContentResolver().update(uri, values, where, selectionArgs);
                } else {
                    context.getContentResolver().insert(uri, values);
                }
             } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(mCursor != null) {
                    mCursor.close();
                }
            }
        }
    }
    
    
    /**根据key删除草稿*/
    public void deleteDraftByKey(Context context,String key) {
        if(!TextUtils.isEmpty(key)) {
            Methods.logInfo(TAG, ">>deleteDraftByKey key = "+key);
            Uri uri = MiniPubliserDraftModel.getInstance().getUri();
            String where = "key = ?"; 
            String[] selectionArgs = {key};
            try {
                context.getContentResolver().delete(uri, where, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**根据key获取草稿信息*/
    public String getDraftByKey(Context context,String key) {
        // Stays null for an empty key, when no row matches, or when the query fails.
        String rec = null;
        if(!TextUtils.isEmpty(key)) {
            Uri uri = MiniPubliserDraftModel.getInstance().getUri();
            Cursor mCursor = null;
            String where = "key = ?"; 
            String[] selectionArgs = {key};
            try {
                mCursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);
                if(mCursor != null && mCursor.moveToFirst()) {
                    // Only the first matching row is read if several share the key.
                    rec = mCursor.getString(mCursor.getColumnIndex("draft_content"));
                } 
             } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(mCursor != null) {
                    mCursor.close();
                }
            }
            
            if(!TextUtils.isEmpty(rec)) {
                Methods.logInfo(TAG, ">>getDraft rec = "+rec);
            }
        }
        return rec;
    }
    
    /**删除全部草稿*/
    public void deleteDrafts(Context context) {
        try {
            // A null selection deletes every draft in the table.
            context.getContentResolver().delete(MiniPubliserDraftModel.getInstance().getUri(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
