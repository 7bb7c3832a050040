/*
 * When run, builds a StatusForwardRequestModel from the account, status id, origin user id, three
 * boolean flags and extra params, and then calls addRequest. It then sets the hint, a new creation
 * time, request type 26 and the caller's listener before handing the model to the QueueManager
 * singleton. Exceptions and OutOfMemoryError are printed and swallowed, which leaves the caller
 * without a failure signal.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.queue.QueueCommend.OnResponseListener;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.StatusForwardRequestModel;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

final class StatusForwardTask implements Runnable {

	private String accountId;
	private long statusId;
	private long originUserId;
	private boolean flagOne;
	private boolean flagTwo;
	private INetResponse response;
	private boolean flag;
	private JsonObject params;
	private String forwardText;
	private OnResponseListener responseListener;

	/**
	 * Only stores its arguments. Nothing is built until run, so the model's first timestamp
	 * reflects when the task executes, not when it was created.
	 */
	StatusForwardTask(String accountId, long statusId, long originUserId,
			boolean flagOne, boolean flagTwo, INetResponse response,
			boolean flag, JsonObject params, String forwardText,
			OnResponseListener responseListener) {
		this.accountId = accountId;
		this.statusId = statusId;
		this.originUserId = originUserId;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.response = response;
		this.flag = flag;
		this.params = params;
		this.forwardText = forwardText;
		this.responseListener = responseListener;
	}

	@Override
	public final void run() {
		try {
			StatusForwardRequestModel requestModel = new StatusForwardRequestModel(
					System.currentTimeMillis(), accountId, statusId,
					originUserId, flagOne, flagTwo, flag, params);
			requestModel.addRequest();
			// The forward text is not a constructor argument, so it is attached as the hint after
			// addRequest.
			requestModel.setHint(forwardText);
			requestModel.setCreateTime(System.currentTimeMillis());
			requestModel.setRequestType(26);
			requestModel.setResponseListener(responseListener);
			// The model is fully configured before addModel, so the queue never sees it without
			// its hint, type or listener.
			QueueManager.getInstance().addModel(requestModel, false);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
