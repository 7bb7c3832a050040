/*
 * Stores single-photo group upload entries through a content provider, one row per
 * GroupSinglePhotoRequestModel keyed by groupId. insertQueue writes the row, and the other methods
 * delete it or change sendStatus or resendEnable for a given groupId, each time taking the table
 * URI from QueueGroupSinglePhotoModel. No method here reads rows back, and the instance is created
 * lazily on the first getInstance call.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.meltavex.camera.android.model.QueueGroupSinglePhotoModel;
import com.meltavex.camera.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

public class QueueGroupSinglePhotoDAO implements DAO {
    /**
     * Holds the single instance once getInstance has run; it is private, so only getInstance sets
     * it.
     */
    private static QueueGroupSinglePhotoDAO mRequstGroupSinglePhotoDAO = null;

    public static QueueGroupSinglePhotoDAO getInstance() {
        if (mRequstGroupSinglePhotoDAO == null) {
            mRequstGroupSinglePhotoDAO = new QueueGroupSinglePhotoDAO();
        }
        return mRequstGroupSinglePhotoDAO;
    }

    /**
     * Deletes all rows whose groupId matches, using a text selection such as "groupId=7" with no
     * arguments.
     */
    public void deleteModelByGroupId(Context context, long groupId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        final Uri uri = QueueGroupSinglePhotoModel.getInstance().getUri();
        final ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri, buffer.toString(), null);
    }

    /**
     * Changes only sendStatus; rows with other groupIds are left untouched.
     */
    public void updateSendGroupStatusByGroupId(Context context, long groupId, int status) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("sendStatus", status);
        Uri uri = QueueGroupSinglePhotoModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Stores the given integer in resendEnable, the same column insertQueue fills with 1 or 0 from
     * canResend().
     */
    public void updateResendEnableByGroupId(Context context, long groupId, int resendEnable) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("groupId" + "=" + groupId);
        ContentValues values = new ContentValues();
        values.put("resendEnable", resendEnable);
        Uri uri = QueueGroupSinglePhotoModel.getInstance().getUri();
        ContentResolver resolver = context.getContentResolver();
        resolver.update(uri, values, buffer.toString(), null);
    }

    /**
     * Writes one row for the model; for a null model nothing is written and no timing line is
     * logged.
     */
    public void insertQueue(GroupSinglePhotoRequestModel model, Context context) {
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
            values.put("imgPath", model.getPhotoPath());
            values.put("requestList", model.getSerializedData());
            // Long.valueOf selects the Long overload of ContentValues.put, so this column is
            // stored as a long.
            values.put("lbsGroupId", Long.valueOf(model.getGroupId2()));
            values.put("syncToRenren", model.getSortOrder());
            values.put("albumId", model.getAlbumId());
            values.put("albumTitle", model.getAlbumName());
            values.put("photoDesc", model.getCaption());
            values.put("vipStampIds", model.sourceTag);
            values.put("vipFilterIds", model.sourceName);
            contentlist.add(values);
            // The one ContentValues is copied into a one-element array because bulkInsert takes an
            // array.
            ContentValues[] contentValuesArray = new ContentValues[contentlist.size()];
            contentlist.copyInto(contentValuesArray);

            final Uri uri = QueueGroupSinglePhotoModel.getInstance().getUri();
            final ContentResolver resolver = context.getContentResolver();
            resolver.bulkInsert(uri, contentValuesArray);
            long end = System.currentTimeMillis();
            // Logs the milliseconds spent building and inserting the row under an empty tag.
            Methods.logInfo("", "----bulkInsert time==" + (end - start));
        }
    }
}
