/*
 * Persists queued blog-post requests as rows of the QueueAddBlogModel table and rebuilds them as
 * AddBlogRequestModel objects. insertQueue and getAddBlogModels map the same fifteen columns in
 * opposite directions, so a column added to one must be added to the other. The update and delete
 * methods then change or remove one queued group, selected by its groupId.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueAddBlogModel;
import com.meltavex.camera.android.queue.AddBlogRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

/**
 * <b>缓存功能存储类。</b> 于数据库中存取对象的方法。
 * 
 * @see QueueAddBlogModel
 */

public class QueueAddBlogDAO implements DAO {

    private static QueueAddBlogDAO mQueueAddBlogDAO;

    public QueueAddBlogDAO() {
    }

    /**
     * 抽出队列中的数据到一个待发送列表中。
     * 
     * @return 待发送列表
     */
    public Vector<AddBlogRequestModel> getAddBlogModels(Context context) {

        // The result is never null; an empty table or a query failure yields an empty or partial
        // vector.
        Vector<AddBlogRequestModel> models = new Vector<AddBlogRequestModel>();
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    "groupId", "publishTime", "location",
                    "sendStatus", "totalCount", "failCount",
                    "resendEnable", "requestType", "title",
                    "content", "ass_id", "share_2_campus_new",
                    "school_id", "requestList", "fakeFeed"
            };
            String selection = null;
            String[] selectionArgs = null;
            // Every row is read in ascending publishTime order, so earlier-created requests come
            // first.
            String sortOrder = "publishTime ASC";
            cursor = context.getContentResolver()
                    .query(QueueAddBlogModel.getInstance().getUri(), projection, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are resolved once; a missing column throws before any row is
                // read, and the empty vector is returned.
                int groupIdIndex = cursor.getColumnIndexOrThrow("groupId");
                int publishTimeIndex = cursor.getColumnIndexOrThrow("publishTime");
                int locationIndex = cursor.getColumnIndexOrThrow("location");
                int sendStatusIndex = cursor.getColumnIndexOrThrow("sendStatus");
                int totalCountIndex = cursor.getColumnIndexOrThrow("totalCount");
                int failCountIndex = cursor.getColumnIndexOrThrow("failCount");
                int resendEnableIndex = cursor.getColumnIndexOrThrow("resendEnable");
                int requestTypeIndex = cursor.getColumnIndexOrThrow("requestType");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int contentIndex = cursor.getColumnIndexOrThrow("content");
                int ass_idIndex = cursor.getColumnIndexOrThrow("ass_id");
                int share_2_campus_newIndex = cursor.getColumnIndexOrThrow("share_2_campus_new");
                int school_idIndex = cursor.getColumnIndexOrThrow("school_id");
                int requestListIndex = cursor.getColumnIndexOrThrow("requestList");
                int fakeFeedIndex = cursor.getColumnIndexOrThrow("fakeFeed");
                // An exception while reading a row ends the loop but keeps the models already
                // added, so the result can be a prefix of the table.
                try {
                    do {
                        long groupId = cursor.getLong(groupIdIndex);
                        long publishTime = cursor.getLong(publishTimeIndex);
                        String location = cursor.getString(locationIndex);
                        int sendStatus = cursor.getInt(sendStatusIndex);
                        int totalCount = cursor.getInt(totalCountIndex);
                        int failCount = cursor.getInt(failCountIndex);
                        int resendEnable = cursor.getInt(resendEnableIndex);
                        int requestType = cursor.getInt(requestTypeIndex);
                        String title = cursor.getString(titleIndex);
                        String content = cursor.getString(contentIndex);
                        long ass_id = cursor.getLong(ass_idIndex);
                        int share_2_campus_new = cursor.getInt(share_2_campus_newIndex);
                        int school_id = cursor.getInt(school_idIndex);
                        String requestList = cursor.getString(requestListIndex);
                        String fakeFeed = cursor.getString(fakeFeedIndex);
                        // location holds the JSON text written by insertQueue and is parsed back
                        // into the model's extra object.
                        JsonObject jsonLocation = JsonObject.parseObject(location);
                        // publishTime feeds both the constructor and setCreateTime, mirroring
                        // insertQueue, which stores getCreateTime in publishTime.
                        AddBlogRequestModel forwardModel = new AddBlogRequestModel(publishTime, title, content, ass_id,
                                "", "");
                        forwardModel.setGroupId(groupId);
                        forwardModel.setCreateTime(publishTime);
                        forwardModel.setExtra(jsonLocation);
                        forwardModel.setSendStatus(sendStatus);
                        forwardModel.setModelCount(totalCount);
                        // Column and model names differ. failCount restores processCount,
                        // share_2_campus_new and school_id restore requestKind and requestSubKind,
                        // requestList becomes cached JSON and fakeFeed becomes the hint.
                        forwardModel.setProcessCount(failCount);
                        // Only the stored value 1 means resendable; 0 or any other number reads as
                        // false.
                        forwardModel.setCanResend(resendEnable==1);
                        forwardModel.setRequestType(requestType);
                        forwardModel.setTitle(title);
                        forwardModel.setContent(content);
                        forwardModel.setRequestKind(share_2_campus_new);
                        forwardModel.setRequestSubKind(school_id);
                        forwardModel.setCachedJson(requestList);
                        forwardModel.setHint(fakeFeed);
                        models.add(forwardModel);
                    } while (cursor.moveToNext());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return models;
    }

    public void deleteModelByGroupId(Context context, long groupId) {
        // groupId is concatenated as a long literal, so every row with that id is removed.
        String where = "groupId=" + groupId;
        context.getContentResolver().delete(QueueAddBlogModel.getInstance().getUri(), where, null);
    }

    public void updateSendStatusByGroupId(Context context, long groupId, int sendStatus) {
        // Changes sendStatus for every row of that group and leaves the other columns as they are.
        String where = "groupId=" + groupId;

        ContentValues args = new ContentValues();
        args.put("sendStatus", sendStatus);
        context.getContentResolver().update(QueueAddBlogModel.getInstance().getUri(), args, where, null);

    }

    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        // Expects 1 or 0, the encoding that getAddBlogModels reads back as true or false.
        String where = "groupId=" + groupId;

        ContentValues args = new ContentValues();
        args.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueAddBlogModel.getInstance().getUri(), args, where, null);

    }

    public void insertQueue(Context context, AddBlogRequestModel model) {
        // A null model is ignored without error.
        if (model != null) {
            long time = System.currentTimeMillis();
            Vector<ContentValues> forwardModels = new Vector<ContentValues>();

            ContentValues values = new ContentValues();
            values.put("groupId", model.getGroupId());
            values.put("publishTime", model.getCreateTime());
            // A missing extra is stored as an empty string rather than null, so rows from this
            // method always have location text.
            if(model.getExtra()!=null){
            values.put("location", model.getExtra().toJsonString());
            }else{
                values.put("location","");
            }
            values.put("sendStatus", model.getSendStatus());
            values.put("totalCount", model.getModelCount());
            values.put("failCount", model.getProcessCount());
            int resend = model.canResend()?1:0;
            values.put("resendEnable", resend);
            values.put("requestType", model.getRequestType());
            values.put("title", model.getTitle());
            values.put("content", model.getContent());
            values.put("ass_id", model.getAssId());
            values.put("share_2_campus_new", model.getRequestKind());
            values.put("school_id", model.getRequestSubKind());
            // The serialized request data goes to requestList, which getAddBlogModels hands to
            // setCachedJson.
            values.put("requestList", model.getSerializedData());
            values.put("fakeFeed", model.getHint());
            forwardModels.add(values);
            // A one-element array is built so the single row goes through bulkInsert; the elapsed
            // milliseconds are logged.
            ContentValues[] contentValues = new ContentValues[forwardModels.size()];
            forwardModels.copyInto(contentValues);
            context.getContentResolver().bulkInsert(QueueAddBlogModel.getInstance().getUri(), contentValues);
            Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - time));
        }

    }

}
