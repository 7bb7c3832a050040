/*
 * Holds one queued job that forwards a status: the comment, the owner and source ids, and the
 * flags for forwarding to the feed and to the blog. Requests are built through
 * ServiceProvider.createForwardStatusRequest. They are kept in a synchronized list that this class
 * owns, and getItems, serialization and restore all work on that list. The status-forward DAO
 * stores the job and updates its resend flag and send status by the inherited group id.
 * restoreRequests reads only each entry's priority from the stored JSON and rebuilds the rest from
 * the model's fields.
 */
package com.meltavex.camera.android.queue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueStatusForwardDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusForwardRequestModel extends
        BaseRequestModel<BaseRequest> {

    /**
     * Set from the application context in the constructor; used for the DAO updates and the icon
     * lookup.
     */
    private Context mContext;

    // 队列ID requestId
    private long requestId;

    // 要转发的状态的source_id
    private long sourceId;

    // owner_id
    private long ownerId;

    private String comment;

    private boolean forwardToBlog;

    private boolean forwardToFeed;
    
    private boolean batchRun;
    
    private JsonObject statistics;

    /**
     * Wrapped with Collections.synchronizedList, so a single add or get is synchronized on the
     * wrapper. This list, not the inherited mItems, is what getItems returns.
     */
    private List<BaseRequest> requests;

    public StatusForwardRequestModel(long requestId, String comment,
            long ownerId, long sourceId, boolean forwardToFeed,
            boolean forwardToBlog, boolean batchRun, JsonObject statistics) {
        this.mContext = RenrenApplication.getContext();

        this.requestId = requestId;
        this.comment = comment;
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.forwardToFeed = forwardToFeed;
        this.forwardToBlog = forwardToBlog;
        this.batchRun = batchRun;
        this.statistics = statistics;
        // Created empty here, so addRequest and restoreRequests can append to it right after
        // construction.
        this.requests = Collections
                .synchronizedList(new ArrayList<BaseRequest>());
    }

    public final String getComment() {
        return comment;
    }

    private void setComment(String comment) {
        this.comment = comment;
    }

    public final boolean isForwardToBlog() {
        return forwardToBlog;
    }

    private void setForwardToBlog(boolean forwardToBlog) {
        this.forwardToBlog = forwardToBlog;
    }

    public final boolean isForwardToFeed() {
        return forwardToFeed;
    }

    private void setForwardToFeed(boolean forwardToFeed) {
        this.forwardToFeed = forwardToFeed;
    }

    public final long getOwnerId() {
        return ownerId;
    }

    private void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public final long getSourceId() {
        return sourceId;
    }

    private void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public final void addRequest() {
        // The factory gets null as its response, and the network response and group id are
        // attached just after. Repeated calls append more requests.
        BaseRequest br = ServiceProvider.createForwardStatusRequest(requestId,
                comment, ownerId, sourceId, forwardToFeed, forwardToBlog, null,
                batchRun, statistics);

        br.setGroupId(getGroupId());
        br.setResponse(getNetResponse());
        requests.add(br);
    }

    @Override
    public final void saveToQueue() {
        // Asks the application for the context again instead of using mContext; insertQueue
        // receives this model so it can read its fields.
        Application context = RenrenApplication.getContext();

        try {
            QueueStatusForwardDAO dao = (QueueStatusForwardDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);

            dao.insertQueue(this, context);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void deleteByGroupId(long groupId) {
        try {
            QueueStatusForwardDAO dao = (QueueStatusForwardDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);

            dao.deleteModelByGroupId(mContext, groupId);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void updateResendEnable(boolean enable) {
        try {
            QueueStatusForwardDAO dao = (QueueStatusForwardDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);

            // Enabled is stored as 1 and disabled as 0, for the rows of this model's group.
            dao.updateResendEnableByGroupId(mContext, getGroupId(),
                    enable ? 1 : 0);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public final String serializeRequests() {
        // Generate Json
        JSONArray jsonArray = new JSONArray();

        // Each request is converted by the inherited toJson into a new object, in list order. An
        // empty list serializes to "[]", which is cached as well.
        for (int i = 0; i < requests.size(); i++) {
            JSONObject jsonObject = new JSONObject();

            jsonObject = this.toJson(requests.get(i), jsonObject);

            jsonArray.put(jsonObject);
        }

        String json = jsonArray.toString();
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

                // Only priority is taken from the stored entry. The comment, ids and forward flags
                // come from this model, so they must already be restored.
                int priority = obj.getInt("priority");

                // Restored requests get the given response and batchRun false.
                BaseRequest tmp = ServiceProvider.createForwardStatusRequest(requestId,
                        this.comment, this.ownerId, this.sourceId,
                        this.forwardToFeed, this.forwardToBlog, response,
                        false, statistics);

                // The request id is set again on the request after the factory has also received
                // it.
                tmp.setRequestId(requestId);
                tmp.setGroupId(getGroupId());
                tmp.setPriority(priority);
                tmp.setRequestType(this.getRequestType());

                tmp.setResponse(response);

                requests.add(tmp);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            Methods.printStackToLog(ex);
        }

    }

    @Override
    public final Bitmap getSmallIcon() {

        // The drawable must be a BitmapDrawable, or this cast throws.
        BitmapDrawable db = (BitmapDrawable) mContext.getResources().getDrawable(
                2130840329);
        return db.getBitmap();
    }

    @Override
    public final List<BaseRequest> getItems() {
        return requests;
    }

    @Override
    public final void setHint(String hint) {

    }

    @Override
    public final void onSendStatusChanged(int status) {
        try {
            QueueStatusForwardDAO dao = (QueueStatusForwardDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD) ;

            // The new status is written to every row that carries this model's group id.
            dao.updateSendStatusByGroupId(mContext, getGroupId(), status);

        } catch (NotFoundDAOException ex) {
            ex.printStackTrace();
        }
    }
}
