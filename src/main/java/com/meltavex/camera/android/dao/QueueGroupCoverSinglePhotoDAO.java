/*
 * Stores queued group-cover photo uploads in the QueueGroupSinglePhotoModel table and updates or
 * deletes them by groupId through one lazily created instance. Each row holds the common queue
 * columns plus the image path.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;

import com.meltavex.camera.android.model.QueueGroupSinglePhotoModel;
import com.meltavex.camera.android.queue.GroupCoverSinglePhotoRequestModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

/**
 * group cover的缓存
 * 
 * @see QueueGroupSinglePhotoModel
 */

public class QueueGroupCoverSinglePhotoDAO implements DAO {

    private static QueueGroupCoverSinglePhotoDAO mRequstGroupSinglePhotoDAO;

    /**
     * Creates the instance on first use; later calls return that object.
     */
    public static QueueGroupCoverSinglePhotoDAO getInstance() {
        if (mRequstGroupSinglePhotoDAO == null) {
            mRequstGroupSinglePhotoDAO = new QueueGroupCoverSinglePhotoDAO();
        }
        return mRequstGroupSinglePhotoDAO;
    }

    public void deleteModelByGroupId(Context context, long groupId) {
        // Concatenating the long gives a numeric literal, so every row of that group is removed.
        String where = "groupId=" + groupId;
        context.getContentResolver().delete(QueueGroupSinglePhotoModel.getInstance().getUri(), where, null);
    }

    /**
     * Changes sendStatus alone, for all rows sharing this groupId.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int sendStatus) {
        String where = "groupId=" + groupId;

        ContentValues args = new ContentValues();
        args.put("sendStatus", sendStatus);
        context.getContentResolver().update(QueueGroupSinglePhotoModel.getInstance().getUri(), args, where, null);
    }

    /**
     * Uses the 1-or-0 encoding that insertQueue writes for canResend.
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        String where = "groupId=" + groupId;

        ContentValues args = new ContentValues();
        args.put("resendEnable", resendEnable);
        context.getContentResolver().update(QueueGroupSinglePhotoModel.getInstance().getUri(), args, where, null);

    }

    /**
     * A null model is ignored; otherwise exactly one row is inserted.
     */
    public void insertQueue(GroupCoverSinglePhotoRequestModel model, Context context) {
        if (model != null) {
            long time = System.currentTimeMillis();

            Vector<ContentValues> models = new Vector<ContentValues>();

            ContentValues values = new ContentValues();
            values.put("groupId", model.getGroupId());
            values.put("publishTime", model.getCreateTime());
            values.put("sendStatus", model.getSendStatus());
            values.put("totalCount", model.getModelCount());
            values.put("failCount", model.getProcessCount());
            int resend = model.canResend() ? 1 : 0;
            values.put("resendEnable", resend);
            values.put("requestType", model.getRequestType());

            // imgPath and lbsGroupId are read from the model's public photoPath and groupId
            // fields, while the groupId column above comes from getGroupId.
            values.put("imgPath", model.photoPath);

            // requestList stores the output of getSerializedData.
            values.put("requestList", model.getSerializedData());
            values.put("lbsGroupId", model.groupId);

            models.add(values);

            // The one row goes through bulkInsert as a single-element array, and the elapsed time
            // is logged in milliseconds.
            ContentValues[] contentValues = new ContentValues[models.size()];
            models.copyInto(contentValues);

            context.getContentResolver().bulkInsert(QueueGroupSinglePhotoModel.getInstance().getUri(), contentValues);
            Methods.logInfo("", "----bulkInsert time==" + (System.currentTimeMillis() - time));
        }
    }
}
