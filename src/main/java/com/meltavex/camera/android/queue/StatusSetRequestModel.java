/*
 * Holds one queued status update and rebuilds its network requests through
 * ServiceProvider.createSetStatusRequest. The constructors settle the associate fields and
 * privacy. addRequest builds a fresh request into mItems, and serializeRequests writes mItems to
 * JSON cached with setCachedJson. Later, restoreRequests reads back only each entry's priority
 * from getSerializedData and takes every other value from this model's fields, so those fields
 * must hold the same values as when the requests were saved. Storage goes through
 * QueueStatusSetDAO: saveToQueue inserts the row, and the resend and status updates find it by
 * getGroupId().
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueStatusSetDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A queued status update, optionally with an associate. It is stored through QueueStatusSetDAO and
 * keyed by group id.
 */
public class StatusSetRequestModel extends BaseRequestModel<BaseRequest> {

    // 队列ID requestId
    private long requestId;

    /**
     * Both constructors set this from RenrenApplication.getContext(). It is passed to every DAO
     * call and used to load the icon.
     */
    private Context mContext;

    private String comment;

    private String shareText;

    private long mAssId;
    private String mAssName;
    private String mAssHeadUrl;

    private int privacy;

    private boolean batchRun;
    private int sourceType;
    private String misc;

    /**
     * Starts true. The private constructor replaces it with isAnonymous, and clearInitial sets it
     * to false.
     */
    private boolean initial = true;

    /**
     * The associate fields are kept only when assId > 0 and differs from Variables.user_id.
     * Otherwise they stay 0/null and name and headUrl are discarded. For example, assId 0 gives
     * getAssociateId() 0 and uses the privacy argument.
     */
    public StatusSetRequestModel(long requestId, String comment, String shareText, long assId, String name, String headUrl, JsonObject statistics, boolean batchRun, String misc, int sourceType, int privacy) {
        this.mContext = RenrenApplication.getContext();

        this.requestId = requestId;
        this.comment = comment;
        this.shareText = shareText;
        // Statistics are not kept in a field of this class. They go through setExtra, and
        // addRequest and restoreRequests read them back with getExtra().
        this.setExtra(statistics);

        // The batchRun argument is not read here, so requests that addRequest builds from an
        // instance made by this constructor carry batchRun false.
        this.batchRun = false; // 注意! 这个batchRun没用
        this.misc = misc;
        this.sourceType = sourceType;

        // an associate other than the current user forces privacy 99
        if(assId > 0 && assId != Variables.user_id){
            this.mAssId = assId;
            this.mAssName = name;
            this.mAssHeadUrl = headUrl;

            this.privacy = 99;
        } else {
            this.privacy = privacy;
        }
    }

    /**
     * This constructor matches the public one, except that it keeps batchRun and sets initial from
     * isAnonymous.
     */
    private StatusSetRequestModel(long requestId, String comment, String shareText, long assId, String name, String headUrl, JsonObject statistics, boolean batchRun, String misc, int sourceType, boolean isAnonymous, int privacy) {
        this.mContext = RenrenApplication.getContext();

        this.requestId = requestId;
        this.comment = comment;
        this.shareText = shareText;
        this.setExtra(statistics);

        // Unlike the public constructor, this one keeps the batchRun argument, and addRequest
        // passes it on.
        this.batchRun = batchRun;
        this.misc = misc;
        this.sourceType = sourceType;

        if(assId > 0 && assId != Variables.user_id){
            this.mAssId = assId;
            this.mAssName = name;
            this.mAssHeadUrl = headUrl;

            this.privacy = 99;
        } else {
            this.privacy = privacy;
        }

        // initial takes isAnonymous as given, so passing false makes isInitial() return false from
        // the start.
        this.initial = isAnonymous;
    }

    public final String getComment() {
        return comment;
    }

    public final String getShareText() {
        return shareText;
    }

    public final long getAssociateId() {
        return mAssId;
    }

    public final String getAssociateName() {
        return mAssName;
    }

    public final String getAssociateHeadUrl() {
        return mAssHeadUrl;
    }

    public final int getPrivacy(){
        return this.privacy;
    }

    public final boolean isInitial() {
        return initial;
    }

    /**
     * The argument is ignored, and initial always becomes false.
     */
    public final void clearInitial(boolean initial) {
        this.initial = false;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    private void setShareText(String shareText) {
        this.shareText = shareText;
    }

    private void setAssociateId(long id) {
        this.mAssId = id;
    }
    private void setAssociateName(String name) {
        this.mAssName = name;
    }

    private void setAssociateHeadUrl(String url) {
        this.mAssHeadUrl = url;
    }

    private void setPrivacy(int privacy){
        this.privacy = privacy;
    }


    @Override
    public final void addRequest() {

        // A new request carries misc, sourceType, getExtra() and a null response.
        BaseRequest br = ServiceProvider.createSetStatusRequest(requestId,
                comment, shareText, mAssId, null, this.getExtra(), batchRun, misc, sourceType, privacy);

        // Copying the model's group id lets the group-id DAO updates reach the row for this
        // request.
        br.setGroupId(getGroupId());
        br.setResponse(getNetResponse());
        mItems.add(br);
    }

    @Override
    public final void saveToQueue() {
        try {
            // The DAO is fetched and cast on each call. A NotFoundDAOException is printed and
            // swallowed, so no row is inserted and the caller is not told.
            QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_STATUS_SET);

            dao.insertQueue(this, mContext);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void deleteByGroupId(long groupId) {
        try {
            QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_STATUS_SET);

            // This deletes by the groupId argument rather than getGroupId(), so the row removed is
            // whichever one the caller names.
            dao.deleteModelByGroupId(mContext, groupId);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void updateResendEnable(boolean enable) {
        try {
            QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_STATUS_SET);

            // The row is found by getGroupId(), and the value is stored as 1 for enabled and 0 for
            // disabled.
            dao.updateResendEnableByGroupId(mContext, getGroupId(), enable ? 1 : 0);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final String serializeRequests() {
        // Generate Json
        JSONArray jsonArray = new JSONArray();

        // Each item becomes one JSON object through toJson, in list order. An empty mItems gives
        // "[]", which restoreRequests reads back as no requests.
        for (int i = 0; i < mItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject = this.toJson(mItems.get(i), jsonObject);

            jsonArray.put(jsonObject);
        }

        String json = jsonArray.toString();
        // The cached string is the same text that is returned.
        this.setCachedJson(json);

        return json;
    }

    @Override
    public final void restoreRequests(QueueResponse response) {
        try {
            String data = this.getSerializedData();
            // If the stored data does not parse as a JSON array, the catch below logs the error
            // and no requests are added.
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);

                // getInt throws when an entry has no "priority". Entries before it stay in mItems,
                // and the entries after it are skipped.
                int priority = obj.getInt("priority");

                // A rebuilt request takes only priority from storage. It gets misc null,
                // sourceType 0 and batchRun false, while the comment, share text, associate id and
                // privacy come from this model.
                BaseRequest tmp = ServiceProvider.createSetStatusRequest(requestId, comment, shareText, mAssId,
                        response, this.getExtra(), false, null, 0, privacy);

                // This sets the same requestId that was already passed to createSetStatusRequest.
                tmp.setRequestId(requestId);
                tmp.setGroupId(getGroupId());
                tmp.setPriority(priority);
                tmp.setRequestType(this.getRequestType());
                tmp.setResponse(response);

                // mItems is not cleared first, so restoring twice duplicates requests. For
                // example, two stored entries restored twice leave four requests.
                mItems.add(tmp);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
            Methods.printStackToLog(ex);
        }
    }

    @Override
    public final Bitmap getSmallIcon() {

        // The cast requires this resource to be a bitmap drawable.
        BitmapDrawable db = (BitmapDrawable) mContext.getResources().getDrawable(
                2130840329);
        return db.getBitmap();
    }

    @Override
    public final List<BaseRequest> getItems() {
        // This returns the mItems list itself, not a copy, so changes a caller makes show up in
        // later serializeRequests output.
        return mItems;
    }

    @Override
    public final void onSendStatusChanged(int status) {
        try {
            QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_STATUS_SET);

            // The status is written to the row found by getGroupId(). If the DAO lookup fails, the
            // exception is printed and the status is not stored.
            dao.updateSendStatusByGroupId(mContext, getGroupId(), status);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }
}
