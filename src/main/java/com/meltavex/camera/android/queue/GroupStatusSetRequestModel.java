/*
 * Holds one queued group status change (queue id, group name, target group id, status, resend
 * flag) and turns it into BaseRequest objects built by ServiceProvider.createDoingRequest.
 * addRequest appends a fresh request to mItems, serializeRequests writes mItems as a JSON array
 * and caches it, and restoreRequests rebuilds one request per cached element. Each storage method
 * looks up QueueGroupStatusDAO through DAOFactory on the call, and status and resend updates are
 * written back keyed by the base getGroupId().
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.QueueGroupStatusDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queue entry for a group status change, stored through QueueGroupStatusDAO and rebuilt from its
 * cached JSON. getGroupId3() returns the constructor's groupId; DAO rows are keyed by the
 * base getGroupId() instead.
 */
public class GroupStatusSetRequestModel extends BaseRequestModel<BaseRequest> {
    private long queueId;
    private int groupStatus;
    private long groupId;
    private String groupName;
    private String pendingText;
    private boolean resendEnabled;
    /**
     * Application context taken when the model is created; it supplies the strings, the drawable
     * and the context argument for every DAO call here.
     */
    private Context mContext = RenrenApplication.getContext();

    public GroupStatusSetRequestModel(long queueId, String groupName, long groupId, int groupstatus, boolean resendEnabled) {
        this.queueId = queueId;
        this.groupName = groupName;
        this.resendEnabled = resendEnabled;
        this.groupId = groupId;
        this.groupStatus = groupstatus;
    }

    /** Rebuilds the pending requests from the cached JSON. */
    @Override
    public void restoreRequests(QueueResponse response) {
        // Any parse or cast failure lands in the catch below, so requests added before the failing
        // element stay in mItems and later elements are dropped.
        try {
            String jsonStr = getSerializedData();
            JSONArray itemArray = new JSONArray(jsonStr);
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject obj = (JSONObject) itemArray.get(i);
                // Priority is the only value read from each element; a cached
                // "[{\"priority\":1},{\"priority\":3}]" yields two requests with priorities 1 and
                // 3, and an element lacking an int "priority" makes getInt throw.
                int priority = obj.getInt("priority");
                // All other request fields come from this model, not the JSON; the response is
                // passed here and set again two lines below.
                BaseRequest pendingRequest = ServiceProvider.createDoingRequest(queueId,groupName,groupId,groupStatus,response,resendEnabled);
                // The request id is the queueId, so every request restored from one model carries
                // the same id.
                pendingRequest.setRequestId(queueId);
                pendingRequest.setGroupId(getGroupId());
                pendingRequest.setPriority(priority);
                pendingRequest.setRequestType(getRequestType());
                pendingRequest.setResponse(response);
                mItems.add(pendingRequest);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }

    @Override
    public List<BaseRequest> getItems() {
        return mItems;
    }

    @Override
    public String getStatusText() {
        String result = "";
        String operateInfor = mContext.getString(R.string.group_status_set);
        // Status 2 is the failure branch, 3 canceled and 1 pending; any other value returns the
        // empty string.
        if (getSendStatus() == 2) {
            if (!canResend()) {
                result = operateInfor + mContext.getString(R.string.send_failed_and_can_not_resend);
            } else {
                result = operateInfor + mContext.getString(R.string.send_failed_and_can_resend);
            }
            // the generic failure text replaces the resend-specific one
            result = mContext.getString(R.string.has_request_failed);

        } else if (getSendStatus() == 3) {
            result = operateInfor + mContext.getString(R.string.send_canceled);
        } else if (getSendStatus() == 1) {
            result = operateInfor + mContext.getString(R.string.send_pending);
        }
        return result;
    }

    @Override
    public Bitmap getSmallIcon() {
        // The cast requires the resource to decode to a BitmapDrawable, otherwise a
        // ClassCastException is thrown.
        return ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.reminder_icon_alert_sync)).getBitmap();
    }

    @Override
    public String serializeRequests() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < mItems.size(); i++) {
            JSONObject json = new JSONObject();
            // toJson from the base class fills the fresh object for each item, and its returned
            // object is the one stored in the array.
            json = toJson(mItems.get(i), json);
            array.put(json);
        }
        String result = array.toString();
        // The string is cached as well as returned so the base model can keep it without
        // serializing again.
        setCachedJson(result);
        return result;
    }

    @Override
    public void saveToQueue() {
        try {
            QueueGroupStatusDAO dao = (QueueGroupStatusDAO) DAOFactory
                    .getInstance().getDAO(DAOTYPE.QUEUE_GROUP_STATUS);
            // The whole model is handed to the DAO; a NotFoundDAOException is only printed, so the
            // entry is then not stored and the caller is not told.
            dao.insertQueue(this, mContext);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public long getGroupId3() {
        return groupId;
    }


    @Override
    public void addRequest() {
        // A null response is passed here and replaced by getNetResponse() below; unlike
        // restoreRequests, no request id, priority or request type is set.
        BaseRequest pendingRequest = ServiceProvider.createDoingRequest(queueId,groupName,groupId,groupStatus,null,resendEnabled);
        pendingRequest.setGroupId(getGroupId());
        pendingRequest.setResponse(getNetResponse());
        mItems.add(pendingRequest);
    }

    @Override
    public void deleteByGroupId(long groupId) {
        try {
            QueueGroupStatusDAO dao = (QueueGroupStatusDAO) DAOFactory
                    .getInstance().getDAO(DAOTYPE.QUEUE_GROUP_STATUS);
            // Deletion uses the groupId argument, not this model's groupId field or getGroupId().
            dao.deleteModelByGroupId(mContext, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateResendEnable(boolean hasResendEnabled) {
        try {
            QueueGroupStatusDAO dao = (QueueGroupStatusDAO) DAOFactory
                    .getInstance().getDAO(DAOTYPE.QUEUE_GROUP_STATUS);
            // The flag is stored as 1 for enabled and 0 for disabled.
            dao.updateResendEnableByGroupId(mContext, getGroupId(), hasResendEnabled ? 1:0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendStatusChanged(int sendStatus) {
        try {
            QueueGroupStatusDAO dao = (QueueGroupStatusDAO) DAOFactory
                    .getInstance().getDAO(DAOTYPE.QUEUE_GROUP_STATUS);
            // Only the stored send status changes; the in-memory items are left as they are.
            dao.updateSendGroupStatusByGroupId(mContext, getGroupId(), sendStatus);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public String getGroupName() {
        return groupName;
    }

	private void setTargetGroupId(long gId) {
		this.groupId = gId;
	}


	private void setGroupName(String title) {
		this.groupName = title;
	}


	private void setGroupStatus(int stauts) {
		this.groupStatus = stauts;
	}
}
