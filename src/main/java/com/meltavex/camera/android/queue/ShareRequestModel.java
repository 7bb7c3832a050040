/*
 * Holds one queued share-publish job: the share's ids, type, comment, url, owner and statistics,
 * which it turns into BaseRequest objects through ServiceProvider and keeps in the inherited
 * mItems list. The queue-share DAO stores and updates the job's row, keyed by the inherited group
 * id. serializeRequests writes the request list to a JSON array and caches it. restoreRequests
 * rebuilds one request per stored entry, taking only its priority from the JSON and everything
 * else from this model's fields, so those fields must be set first. getStatusText builds a label
 * from the auto-send flag and the send status.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueShareDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareRequestModel extends BaseRequestModel<BaseRequest> {

    /**
     * Taken from the application context when the object is built; the DAO calls and the resource
     * lookups below use it.
     */
    private Context mContext = RenrenApplication.getContext();

    // 队列ID requestId
    private long requestId;

    /**
     * Passed as the id argument of each share request and returned by getId.
     */
    private long modelId;

    private long userId;

    private int mSourceType;

    private int mType;

    private String comment;

    private String mUrl;

    private long shareId;

    private long shareOwner;
    
    /**
     * Passed unchanged into every request, both when it is first added and when it is restored.
     */
    private JsonObject statistics;

    /**
     * Read only by getMisc and toString; the request factory calls do not receive it.
     */
    private String misc;
    
    /**
     * Passed only by addRequest; restoreRequests passes false in its place.
     */
    private boolean batchRun;


    public ShareRequestModel(long requestId, long id, long uid, int pageId, int sourceType,
            int type, String comment, String url, long shareOwner, long shareId, boolean batchRun, String misc, JsonObject statistics) {
        this.requestId = requestId;
        this.modelId = id;
        this.userId = uid;
        this.pageId = pageId;
        this.mType = type;
        this.comment = comment;
        this.mUrl = url;
        this.shareOwner = shareOwner;
        this.shareId = shareId;
        
        this.batchRun = batchRun;
        this.misc = misc;
        
        this.mSourceType = sourceType;
        this.statistics = statistics;
    }

    private long getRequestId() {
        return requestId;
    }

    private String getMisc() {
        return misc;
    }

    /**
     * Public and set by the constructor; it goes into each request as the page argument.
     */
    public int pageId;

    public final String getComment() {
        return comment;
    }

    public final String getUrl() {
        return mUrl;
    }

    public final long getId() {
        return modelId;
    }

    public final long getUserId() {
        return userId;
    }

    public final int getType() {
        return mType;
    }

    public final int getSourceType() {
        return mSourceType;
    }

    public final long getShareId() {
        return shareId;
    }

    public final long getShareOwner() {
        return shareOwner;
    }

    public final void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

    private void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    private void setId(long id) {
        this.modelId = id;
    }

    private void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setType(int type) {
        this.mType = type;
    }

    private void setShareId(long shareId) {
        this.shareId = shareId;
    }

    private void setShareOwner(long shareOwner) {
        this.shareOwner = shareOwner;
    }

    private void setComment(String comment) {
        this.comment = comment;
    }

    private void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public final void addRequest() {
        // The factory gets null as its response, and the network response is attached with
        // setResponse just after, together with the group id. Each call appends another request,
        // so two calls leave two requests in mItems.
        BaseRequest br = ServiceProvider.createSharePublishRequest(requestId,
                modelId, userId, pageId, mSourceType, mType, comment, mUrl,
                shareOwner, shareId, null, batchRun, statistics);

        br.setGroupId(getGroupId());
        br.setResponse(getNetResponse());
        mItems.add(br);
    }

    @Override
    public final void saveToQueue() {
        try {
            // If DAOFactory has no queue-share DAO, the exception is only printed, so the caller
            // cannot tell that nothing was stored.
            QueueShareDAO dao = (QueueShareDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SHARE);

            // The DAO receives the whole model and reads the values it needs from it.
            dao.insertQueue(this, mContext);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void deleteByGroupId(long groupId) {
        try {
            QueueShareDAO dao = (QueueShareDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_SHARE);

            dao.deleteModelByGroupId(mContext, groupId);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void updateResendEnable(boolean enable) {
        try {
            QueueShareDAO dao = (QueueShareDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE);

            // The flag is stored as an integer, 1 for enabled and 0 for disabled, on every row of
            // this model's group.
            dao.updateResendEnableByGroupId(mContext, getGroupId(),
                    enable ? 1 : 0);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onSendStatusChanged(int status) {
        try {
            QueueShareDAO dao = (QueueShareDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE);

            dao.updateSendStatusByGroupId(mContext, getGroupId(), status);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final String serializeRequests() {
        // Generate Json
        JSONArray jsonArray = new JSONArray();

        // Each item becomes a fresh JSONObject through the inherited toJson, and list order is
        // kept. An empty list gives "[]", which is also cached.
        for (int i = 0; i < mItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject = this.toJson(mItems.get(i), jsonObject);

            jsonArray.put(jsonObject);
        }

        String json = jsonArray.toString();
        // The cached copy is kept next to the returned string so the base class can reach it
        // without serializing again.
        this.setCachedJson(json);

        return json;
    }

    @Override
    public final void restoreRequests(QueueResponse response) {
        try {
            String data = this.getSerializedData();
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);

                // Priority is the only value read from the stored entry. For example,
                // "[{"priority":2},{"priority":5}]" rebuilds two requests with priorities 2 and 5,
                // both with this model's ids, comment and url.
                int priority = obj.getInt("priority");

                // Restored requests get the given response and batchRun false, whatever the value
                // was when they were first added.
                BaseRequest tmp = ServiceProvider.createSharePublishRequest(
                        requestId, modelId, userId, pageId, mSourceType, mType, comment,
                        mUrl, shareOwner, shareId, response, false, statistics);

                tmp.setGroupId(getGroupId());
                tmp.setPriority(priority);
                // The request type comes from the model, because the stored JSON holds no request
                // type.
                tmp.setRequestType(this.getRequestType());

                tmp.setResponse(response);

                mItems.add(tmp);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            Methods.printStackToLog(ex);
        }
    }

    @Override
    public final Bitmap getSmallIcon() {
        // The resource must be a BitmapDrawable, or this cast throws ClassCastException.
        BitmapDrawable db = (BitmapDrawable) mContext
                .getResources().getDrawable(2130840328);
        return db.getBitmap();
    }

    @Override
    public final String getStatusText() {

        String name = "";
        // The prefix depends only on isAutoSend; the switch below appends a suffix chosen by the
        // send status.
        if (isAutoSend()) {
            name = mContext
                    .getString(2131428917);
        } else {
            name = mContext
                    .getString(2131428913);
        }

        String status = "";
        switch (this.getSendStatus()) {
        case 0:
            status = name + mContext
                    .getString(2131428937);
            break;

        case 1:
            if (isAutoSend()) {
                status = name + mContext
                        .getString(2131428933);
            } else {
                status = name + mContext
                        .getString(2131428905);
            }
            break;

        // Status 2 has four variants: canResend picks between two pairs, and isAutoSend picks
        // within the pair. For example, auto-send with canResend false gives the prefix plus the
        // string used in the auto branch under it.
        case 2:
            if (canResend()) {
                if (isAutoSend()) {
                    status = name + mContext
                            .getString(2131428932);
                } else {
                    status = name + mContext
                            .getString(2131428904);
                }
            } else {
                if (isAutoSend()) {
                    status = name + mContext
                            .getString(2131428931);
                } else {
                    status = name + mContext
                            .getString(2131428903);
                }
            }
            break;

        case 3:
            if (isAutoSend()) {
                status = name + mContext
                        .getString(2131428934);
            } else {
                status = name + mContext
                        .getString(2131428906);
            }
            break;

        // Any status outside 0 to 3 returns an empty string, and the prefix is dropped as well.
        default:
            break;
        }
        return status;
    }

    @Override
    public String toString() {
        return "ShareRequestModel{" + "mContext=" + mContext + ", mRequestId="
                + requestId + ", mId=" + modelId + ", mUid=" + userId
                + ", mSourceType=" + mSourceType + ", mType=" + mType
                + ", mComment='" + comment + '\'' + ", mUrl='" + mUrl + '\''
                + ", mShareOwner=" + shareOwner + ", mShareId=" + shareId
                + ", mBatchRun=" + batchRun + ", mMisc='" + misc + '\''
                + ", mStatistics=" + statistics + ", mPageId=" + pageId + '}';
    }

    @Override
    public final List<BaseRequest> getItems() {
        // Returns the live mItems list, so callers that change it change this model's requests.
        return mItems;
    }

    /**
     * This model does nothing with a hint.
     */
    @Override
    public final void setHint(String hint) {

    }
}
