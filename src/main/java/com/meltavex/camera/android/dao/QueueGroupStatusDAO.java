/*
 * Keeps status-set group uploads in a content-provider table, one row per
 * GroupStatusSetRequestModel. insertQueue writes the row with its group name in statusText and its
 * serialized requests in requestList. The delete and update methods then reach that row only
 * through the id it was inserted with. A single lazily created instance serves all callers.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.meltavex.camera.android.model.QueueGroupStatusModel;
import com.meltavex.camera.android.model.QueueStatusSetModel;
import com.meltavex.camera.android.queue.GroupStatusSetRequestModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

/**
 * Stores status-set group uploads keyed by groupId. Every method uses the group-status URI.
 */
public class QueueGroupStatusDAO implements DAO {
    /**
     * Null until the first getInstance call, then reused, since the field is static.
     */
    private static QueueGroupStatusDAO mRequstGroupStatusDAO = null;

    public static QueueGroupStatusDAO getInstance() {
        if (mRequstGroupStatusDAO == null) {
            mRequstGroupStatusDAO = new QueueGroupStatusDAO();
        }
        return mRequstGroupStatusDAO;
    }

    /**
     * Removes every row matching the text selection "groupId=<id>"; an id with no rows removes
     * nothing.
     */
    public void deleteModelByGroupId(Context context, long groupId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        final Uri uri = QueueGroupStatusModel.getInstance().getUri();
        final ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, buffer.toString(), null);
    }

    /**
     * Changes sendStatus only, for all rows of that group.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int status) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        Uri uri = QueueGroupStatusModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Stores the caller's integer as given; insertQueue writes 1 or 0 here from canResend().
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("resendEnable", resendEnable);
        Uri uri = QueueGroupStatusModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * A null model causes no write and no log entry.
     */
    public void insertQueue(GroupStatusSetRequestModel model, Context context) {
        if (model != null) {
            long start = System.currentTimeMillis();
            Vector<ContentValues> contentlist = new Vector<>();
            ContentValues values = new ContentValues();
            values.put("groupId", model.getGroupId());
            values.put("publishTime", model.getCreateTime());
            values.put("sendStatus", model.getSendStatus());
            values.put("totalCount", model.getModelCount());
            values.put("failCount", model.getProcessCount());
            values.put("resendEnable", model.canResend() ? 1 : 0);
            values.put("requestType", model.getRequestType());
            values.put("statusText", model.getGroupName());
            values.put("requestList", model.getSerializedData());
            // Long.valueOf selects the Long overload of put, so getGroupId3() is stored as a long.
            values.put("lbsGroupId", Long.valueOf(model.getGroupId3()));
            values.put("syncToRenren", model.getGroupStatus());
            contentlist.add(values);
            // The single row is copied into a one-element array, the form bulkInsert accepts.
            ContentValues[] contentValuesArray = new ContentValues[contentlist.size()];
            contentlist.copyInto(contentValuesArray);

            final Uri uri = QueueGroupStatusModel.getInstance().getUri();
            final ContentResolver resolver = context.getContentResolver();
            resolver.bulkInsert(uri, contentValuesArray);
            // Elapsed time is end minus start in milliseconds, so a 5 ms insert is logged as
            // "----bulkInsert time==5".
            long end = System.currentTimeMillis();
            Methods.logInfo("", "----bulkInsert time==" + (end - start));
        }
    }
}
