/*
 * Writes and removes push records in a content provider table. insertPush turns one news item into
 * a single row and bulk-inserts it. The row's is_notify is set to 1 only for types that
 * NewsConstant.isInTypesB accepts. deletePushByNewsIds removes rows by a list of news ids together
 * with that flag.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.camera.android.model.NewPushModel;
import com.meltavex.camera.android.news.NewsConstant;
import com.meltavex.camera.android.news.NewsItem;

import java.util.Vector;

/**
 * 在此实现对推送的增、删的传值处理
 */
public class NewPushDAO implements DAO{
    /**
     * Returns the row count reported by bulkInsert, or 0 for a null item without touching the
     * resolver.
     */
    public static int insertPush(NewsItem item, Context context) {
        if(item != null) {
            Vector<ContentValues> pushVecter = new Vector<ContentValues>();
            ContentValues push = new ContentValues();
            push.put("news_id", item.id);
            push.put("type", item.type);
            push.put("head_url", item.headUrl);
            push.put("time", item.time);
            push.put("is_notify", NewsConstant.isInTypesB(item.type) ? 1 : 0);//B类才通知
            pushVecter.add(push);
            
            ContentValues[] pushValue = new ContentValues[pushVecter.size()];
            pushVecter.copyInto(pushValue);
            return context.getContentResolver().bulkInsert(NewPushModel.getInstance().getUri(), pushValue);
        }
        
        return 0;
    }
    
    /**根据推送id集合来删除推送*/
    public static int deletePushByNewsIds(String ids,Context context,int isNotify) {
        // ids is pasted verbatim into the IN clause, so it must already be a comma-separated list;
        // ids "3,7" with isNotify 1 gives news_id in (3,7) AND is_notify=1.
        return context.getContentResolver().delete(NewPushModel.getInstance().getUri(), "news_id in ("+ids+")"+" AND is_notify="+isNotify, null);
    }
   
}
