/*
 * Holds the fields of one group activity post as a queue entry and turns them into upload requests
 * built by ServiceProvider.createGroupActivityRequest. addRequest builds a request for live
 * sending, while restoreRequests rebuilds requests from the JSON array returned by
 * getSerializedData; it reads only each element's priority and takes every other value from this
 * model's fields. serializeRequests writes mItems back out through toJson and caches the text with
 * setCachedJson. saveToQueue, deleteByGroupId, updateResendEnable and onSendStatusChanged each
 * fetch the group-activity DAO from DAOFactory and write to the queue rows for a group id.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.QueueGroupActivityDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupActivityRequestModel extends BaseRequestModel<BaseRequest> {
    /**
     * Fetched when the object is built, then used for string and drawable lookups and passed to
     * every DAO call below.
     */
    private final Context mContext = RenrenApplication.getContext();
    private Date   createTime;
    private String title;
    private String content;
    private String location;
    private String extra;
    private int    sendType;
    private long   userId;
    private long  sourceId;

    /**
     * Only stores the values, and no request is built here, so addRequest or restoreRequests has
     * to run before getItems has anything of this model's to return.
     */
    public GroupActivityRequestModel(long sourceId, long userId,
			Date createTime, String title, String content,
			String location, String extra, int sendType) {
		super();
		this.userId = userId;
		this.createTime = createTime;
		this.title = title;
		this.content = content;
		this.location = location;
		this.extra = extra;
		this.sendType = sendType;
		this.sourceId=sourceId;
	}
	private long getSourceId() {
    	return this.sourceId;
    }

    private void setCreateTime(Date createTime) {
    	this.createTime = createTime;
    }

    private void setSourceId(long sourceId) {
    	this.sourceId = sourceId;
    }

    private void setUserId(long userId) {
    	this.userId = userId;
    }

    private void setTitle(String title) {
    	this.title = title;
    }

    private void setContent(String content) {
    	this.content = content;
    }

    private void setLocation(String location) {
    	this.location = location;
    }

    private void setExtra(String extra) {
    	this.extra = extra;
    }

    private void setSendType(int sendType) {
    	this.sendType = sendType;
    }
    
    @Override
     final public void restoreRequests(QueueResponse response) {
        try {
            String serializedData = getSerializedData();
            // A malformed serialized string makes this throw JSONException, which the catch below
            // absorbs, leaving mItems with only the requests added before the failure.
            JSONArray jsonArray = new JSONArray(serializedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object fails this cast, and that failure is also
                // absorbed by the Throwable catch.
                JSONObject item = (JSONObject) jsonArray.get(i);
                int priority = item.getInt("priority");
				// Every restored request is rebuilt from this model's fields and not from the
				// JSON, so an array of three elements gives three requests that differ only in
				// priority.
				BaseRequest request = ServiceProvider.createGroupActivityRequest(sourceId, userId,
						createTime, title, content, location, extra, sendType, null, false);
                // Restored requests get sourceId as their request id, which addRequest never sets.
                request.setRequestId(this.sourceId);
                request.setGroupId(this.getGroupId());
                request.setPriority(priority);
                request.setRequestType(this.getRequestType());
                // Restored requests use the response passed in, whereas addRequest takes
                // getNetResponse.
                request.setResponse(response);
                mItems.add(request);
            }

        } catch (Throwable e) {
            // The error is logged to stderr and through Methods.printStackToLog and then dropped,
            // so the caller gets no sign that restoration stopped early.
            e.printStackTrace();
            Methods.printStackToLog(e);
        }
    }
    @Override
     final public List<BaseRequest> getItems() {
		return this.mItems;
	}
    /**
     * Status 2 returns the one resource string with no prefix; 3 and 1 each return the prefix
     * followed by their own string; any other status returns the empty string.
     */
    @Override
     final public String getStatusText() {
        String string = "";
        String prefix = mContext.getString(2131428914);
        if (getSendStatus() != 2) {
            if (getSendStatus() == 3) {
                string = prefix + mContext.getString(2131428934);
            } else if (getSendStatus() == 1) {
                string = prefix + mContext.getString(2131428933);
            }
        } else {
            string = mContext.getString(2131428932);
        }
        return string;
    }
    @Override
     final public Bitmap getSmallIcon() {
        // The cast requires the drawable resource to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        return ((BitmapDrawable) mContext.getResources().getDrawable(
                2130840329)).getBitmap();
    }
    @Override
     final public String serializeRequests() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mItems.size(); i++) {
            BaseRequest item = mItems.get(i);
            JSONObject jobj = new JSONObject();
            jobj = toJson(item, jobj);
            jsonArray.put(jobj);
        }
        String result = jsonArray.toString();
        setCachedJson(result);
        return result;
    }
    @Override
     final public void saveToQueue() {
        try {
            QueueGroupActivityDAO photoDAO;
            // The cast relies on DAOFactory returning a QueueGroupActivityDAO for
            // QUEUE_GROUP_ACTIVITY.
            photoDAO = (QueueGroupActivityDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
            photoDAO.insertQueue(this, mContext);
        } catch (NotFoundDAOException e) {
            // A missing DAO is only printed, so the model is then not persisted and the caller is
            // not told.
            e.printStackTrace();
        }
    }
    /**
     * The getters below expose the constructor fields under other names: createTime as begin time,
     * title as subject, content as summary and extra as poi.
     */
    public final Date getBeginTime(){
    	return this.createTime;
    }
    
    public final String getActivitySubject(){
    	return this.title;
    }
    
    public final String getActivitySummary(){
    	return this.content;
    }
    
    public final String getLocation(){
    	return this.location;
    }
    
    public final String getActivityPoi(){
    	return this.extra;
    }
    
    public final int getSendType(){
    	return sendType;
    }
    
	/**
	 * Unlike restoreRequests, sets no request id, priority or request type, so those keep whatever
	 * the factory gave the request.
	 */
	@Override
	public final void addRequest() {
		BaseRequest request = ServiceProvider.createGroupActivityRequest(sourceId, userId,
				createTime, title, content, location, extra, sendType, null, false);
        request.setGroupId(this.getGroupId());
        request.setResponse(this.getNetResponse());
        mItems.add(request);
	}
	
	public final long getUserId(){
		return this.userId;
	}
	
	/**
	 * Deletes rows for the group id passed in, not for this model's own getGroupId.
	 */
	@Override
	public final void deleteByGroupId(long arg0) {
		 try {
	            QueueGroupActivityDAO photoDAO;
	            photoDAO = (QueueGroupActivityDAO) DAOFactory.getInstance().getDAO(
	                    DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
	            photoDAO.deleteModelByGroupId(mContext, arg0);
	        } catch (NotFoundDAOException e) {
	            e.printStackTrace();
	        }
	}

	@Override
	public final void updateResendEnable(boolean enabled) {
		try {
            QueueGroupActivityDAO photoDAO;
            photoDAO = (QueueGroupActivityDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
            // The flag is stored as an integer, 1 for enabled and 0 for disabled.
            photoDAO.updateResendEnableByGroupId(mContext, this.getGroupId(), enabled ? 1 : 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
	}

	@Override
	public final void onSendStatusChanged(int sendStatus) {
		 try {
	            QueueGroupActivityDAO photoDAO;
	            photoDAO = (QueueGroupActivityDAO) DAOFactory.getInstance().getDAO(
	                    DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
	            // Writes the new status to the rows of this model's group id; if the DAO cannot be
	            // found the stored status stays as it was.
	            photoDAO.updateSendGroupStatusByGroupId(mContext, this.getGroupId(), sendStatus);
	        } catch (NotFoundDAOException e) {
	            e.printStackTrace();
	        }
	}

}
