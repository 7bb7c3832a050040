/*
 * Keeps vote group uploads in a content-provider table, one row per GroupVoteRequestModel.
 * insertQueue stores the shared queue columns plus the vote fields. The delete and update methods
 * match rows by groupId against the URI from QueueGroupVoteModel. The instance is created lazily
 * on the first getInstance call and shared by all callers.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.meltavex.camera.android.model.QueueGroupVoteModel;
import com.meltavex.camera.android.queue.GroupVoteRequestModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

public class QueueGroupVoteDAO implements DAO {
    /**
     * Set once by getInstance and returned on every later call.
     */
    private static QueueGroupVoteDAO mRequstGroupVoteDAO = null;

    public static QueueGroupVoteDAO getInstance() {
        if (mRequstGroupVoteDAO == null) {
            mRequstGroupVoteDAO = new QueueGroupVoteDAO();
        }
        return mRequstGroupVoteDAO;
    }

    /**
     * Deletes the group's rows through the text selection "groupId=<id>", with no selection
     * arguments.
     */
    public void deleteModelByGroupId(Context context, long groupId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        final Uri uri = QueueGroupVoteModel.getInstance().getUri();
        final ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, buffer.toString(), null);
    }

    /**
     * Updates only sendStatus on the matching rows.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int status) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        Uri uri = QueueGroupVoteModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Writes the integer unchanged; insertQueue stores 1 or 0 in this column from canResend().
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("resendEnable", resendEnable);
        Uri uri = QueueGroupVoteModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Skips all work, including the timing log, for a null model; otherwise it writes exactly one
     * row.
     */
    public void insertQueue(GroupVoteRequestModel model, Context context) {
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
            // Unlike the other group DAOs, requestList here is filled from serializeRequests().
            values.put("requestList", model.serializeRequests());
            // Long.valueOf selects the Long overload of put, so these two ids and the deadline are
            // stored as longs.
            values.put("lsb_group_id", Long.valueOf(model.groupId));
            values.put("vote_creator", Long.valueOf(model.voteId));
            values.put("vote_title", model.mTitle);
            values.put("item_string", model.itemsJson);
            values.put("vote_allow_add", model.voteType);
            values.put("vote_max_count", model.voteOption);
            values.put("vote_expired_time", Long.valueOf(model.deadline));
            contentlist.add(values);
            // bulkInsert takes an array, so the one ContentValues is copied into an array of
            // length one.
            ContentValues[] contentValuesArray = new ContentValues[contentlist.size()];
            contentlist.copyInto(contentValuesArray);

            final Uri uri = QueueGroupVoteModel.getInstance().getUri();
            final ContentResolver resolver = context.getContentResolver();
            resolver.bulkInsert(uri, contentValuesArray);
            long end = System.currentTimeMillis();
            // Logs end minus start in milliseconds under an empty tag.
            Methods.logInfo("", "----bulkInsert time==" + (end - start));
        }
    }
}
