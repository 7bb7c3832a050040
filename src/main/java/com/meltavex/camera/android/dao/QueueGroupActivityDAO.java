/*
 * Writes queued group-activity requests to the QueueGroupActivityModel table and updates or
 * removes them by groupId through one shared instance. Each row combines the common queue columns
 * with the activity's own fields.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.camera.android.model.QueueGroupActivityModel;
import com.meltavex.camera.android.queue.GroupActivityRequestModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

/**
 * <b>缓存功能存储类。</b> 于数据库中存取对象的方法。
 * 
 * @see com.meltavex.camera.android.model.QueueGroupActivityModel
 */

public class QueueGroupActivityDAO implements DAO {

    private static QueueGroupActivityDAO mRequstGroupActvityDAO;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static QueueGroupActivityDAO getInstance() {
        if (mRequstGroupActvityDAO == null) {
            mRequstGroupActvityDAO = new QueueGroupActivityDAO();
        }
        return mRequstGroupActvityDAO;
    }

    public void deleteModelByGroupId(Context context, long groupId) {
        // The long is concatenated as a literal, so all rows of that group are deleted.
        String where = "groupId=" + groupId;
        context.getContentResolver().delete(QueueGroupActivityModel.getInstance().getUri(), where, null);

    }

    /**
     * Updates only sendStatus, for every row with this groupId.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int sendStatus) {
        String where = "groupId=" + groupId;

        ContentValues args = new ContentValues();
        args.put("sendStatus", sendStatus);
        context.getContentResolver().update(QueueGroupActivityModel.getInstance().getUri(), args, where, null);

    }

    /**
     * resendEnable takes 1 or 0, matching how insertQueue encodes canResend.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        String where = "groupId=" + groupId;

        ContentValues args = new ContentValues();
        args.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueGroupActivityModel.getInstance().getUri(), args, where, null);

    }

    /**
     * Takes the model before the context, the reverse of QueueAddBlogDAO.insertQueue; a null model
     * is ignored.
     */
    public void insertQueue(GroupActivityRequestModel model, Context context) {
        if (model != null) {
            long time = System.currentTimeMillis();
            Vector<ContentValues> forwardModels = new Vector<ContentValues>();

            ContentValues values = new ContentValues();
            values.put("groupId", model.getGroupId());
            values.put("publishTime", model.getCreateTime());
            values.put("sendStatus", model.getSendStatus());
            values.put("totalCount", model.getModelCount());
            values.put("failCount", model.getProcessCount());
            int resend = model.canResend() ? 1 : 0;
            values.put("resendEnable", resend);
            values.put("requestType", model.getRequestType());

            // requestList holds the output of serializeRequests.
            values.put("requestList", model.serializeRequests());
            // group activity信息
            values.put("lsb_group_id", model.getUserId());
            // The begin time is saved as epoch milliseconds, so getBeginTime must not be null.
            // lsb_group_id above takes the model's user id, and activity_remind_time below takes
            // its send type.
            values.put("begin_time", model.getBeginTime().getTime());
            values.put("activity_subject", model.getActivitySubject());
            values.put("activity_location", model.getLocation());
            values.put("activity_remind_time", model.getSendType());
            values.put("activity_poi", model.getActivityPoi());
            values.put("activity_summary", model.getActivitySummary());

            forwardModels.add(values);
            // The single row is wrapped in a one-element array for bulkInsert, and the elapsed
            // milliseconds are logged.
            ContentValues[] contentValues = new ContentValues[forwardModels.size()];
            forwardModels.copyInto(contentValues);
            context.getContentResolver().bulkInsert(QueueGroupActivityModel.getInstance().getUri(), contentValues);
            Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - time));
        }

    }
}
