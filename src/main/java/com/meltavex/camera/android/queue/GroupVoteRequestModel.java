/*
 * Holds one queued group vote (group, vote id, title, item JSON, type, option, deadline) and
 * produces BaseRequest objects through ServiceProvider.createVoteRequest. addRequest appends a new
 * request to mItems, serializeRequests stores mItems as cached JSON, and restoreRequests rebuilds
 * one request per cached element using the model's own fields plus each element's priority.
 * Storage, deletion and status or resend updates go through QueueGroupVoteDAO, keyed by the base
 * getGroupId() except in deleteByGroupId.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.QueueGroupVoteDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupVoteRequestModel extends BaseRequestModel<BaseRequest> {
	public long groupId;
	public long voteId;
	public String mTitle;
	public String itemsJson;
	public int voteType;
	private final long queueId;
	public int voteOption;
	public long deadline;
	/**
	 * Application context fixed at construction, used for strings, the icon and DAO calls.
	 */
	private final Context mContext = RenrenApplication.getContext();

	public GroupVoteRequestModel(long queueId, long groupId, long voteId,
			String mTitle, String itemsJsonOfStr, int voteType, int voteOption,
			long deadline) {
		this.groupId = groupId;
		this.voteId = voteId;
		this.mTitle = mTitle;
		this.itemsJson = itemsJsonOfStr;
		this.voteType = voteType;
		this.queueId = queueId;
		this.voteOption = voteOption;
		this.deadline = deadline;
	}
    /**
     * Parses itemsJson with the project's JsonObject, reads its "itemlist" array and collects each
     * entry's "text", so "{\"itemlist\":[{\"text\":\"A\"},{\"text\":\"B\"}]}" gives [A, B].
     */
    public ArrayList<String> getItemTexts(){
        ArrayList<String> itemTexts = new ArrayList<String>();
        JsonObject obj = JsonObject.parseObject(itemsJson);
        JsonArray items = obj.getJsonArray("itemlist");
        // A missing or empty "itemlist" returns an empty list rather than null.
        if(items != null && items.size()>0){
            for(int i=0;i<items.size();i++){
                JsonObject item = (JsonObject)items.get(i);
                String text = item.getString("text");
                itemTexts.add(text);
            }
        }
        return itemTexts;
        
    }
	/** Rebuilds the pending requests from the cached JSON. */
	@Override
	public void restoreRequests(QueueResponse response) {
		try {
			String jsonStr = getSerializedData();
			// A failure while parsing or reading any element is caught below, keeping requests
			// already added and skipping the rest.
			JSONArray itemArray = new JSONArray(jsonStr);
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject obj = (JSONObject) itemArray.get(i);
				int priority = obj.getInt("priority");
				// Only the priority comes from the cached element; unlike the status model, the
				// response is not passed to the factory and is set on the request afterwards.
				BaseRequest pendingRequest = ServiceProvider
						.createVoteRequest(queueId, groupId, voteId, mTitle,
								itemsJson, voteType, voteOption, deadline);
				pendingRequest.setRequestId(queueId);
				pendingRequest.setGroupId(getGroupId());
				pendingRequest.setPriority(priority);
				pendingRequest
						.setRequestType(getRequestType());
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
		String operateInfor = mContext.getString(R.string.group_vote);
		// Status 2 returns the resend failure text alone, without the "group vote" prefix the
		// other branches add; statuses other than 1, 2 or 3 return "".
		if (getSendStatus() == 2) {
			result = mContext.getString(R.string.send_failed_and_can_resend);
		} else if (getSendStatus() == 3) {
			result = operateInfor + mContext.getString(R.string.send_canceled);
		} else if (getSendStatus() == 1) {
			result = operateInfor + mContext.getString(R.string.send_pending);
		}
		return result;
	}

	@Override
	public Bitmap getSmallIcon() {
		return ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.reminder_icon_alert_sync)).getBitmap();
	}

	@Override
	public String serializeRequests() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < mItems.size(); i++) {
			JSONObject json = new JSONObject();
			// Each item is converted by the base toJson, which must at least write the "priority"
			// that restoreRequests reads back.
			json = toJson(mItems.get(i), json);
			array.put(json);
		}
		String result = array.toString();
		setCachedJson(result);
		return result;
	}

	@Override
	public void saveToQueue() {
		try {
			QueueGroupVoteDAO dao = (QueueGroupVoteDAO) DAOFactory
					.getInstance().getDAO(DAOTYPE.QUEUE_GROUP_VOTE);
			// A missing DAO only prints the exception, so the vote is not stored and no error
			// reaches the caller.
			dao.insertQueue(this, mContext);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addRequest() {
		BaseRequest pendingRequest = ServiceProvider.createVoteRequest(queueId,
				groupId, voteId, mTitle, itemsJson, voteType, voteOption,
				deadline);
		// No request id, priority or request type is set here; only group id and the base
		// getNetResponse() value are applied.
		pendingRequest.setGroupId(getGroupId());
		pendingRequest.setResponse(getNetResponse());
		mItems.add(pendingRequest);
	}

	@Override
	public void deleteByGroupId(long groupId) {
		try {
			QueueGroupVoteDAO dao = (QueueGroupVoteDAO) DAOFactory
					.getInstance().getDAO(DAOTYPE.QUEUE_GROUP_VOTE);
			// Rows are removed by the passed groupId, which need not match this model's groupId
			// field.
			dao.deleteModelByGroupId(mContext, groupId);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateResendEnable(boolean hasResendEnabled) {
		try {
			QueueGroupVoteDAO dao = (QueueGroupVoteDAO) DAOFactory
					.getInstance().getDAO(DAOTYPE.QUEUE_GROUP_VOTE);
			// The resend flag is persisted as 1 or 0.
			dao.updateResendEnableByGroupId(mContext, getGroupId(),
					hasResendEnabled ? 1 : 0);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSendStatusChanged(int sendStatus) {
		try {
			QueueGroupVoteDAO dao = (QueueGroupVoteDAO) DAOFactory
					.getInstance().getDAO(DAOTYPE.QUEUE_GROUP_VOTE);
			// Persists the new send status only; mItems is not touched.
			dao.updateSendGroupStatusByGroupId(mContext, getGroupId(),
					sendStatus);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
}
