/*
 * When run, builds a StatusSetRequestModel with the current time, the account, content, user id,
 * title, image url, params, a fixed false flag, extra, type and source, and then calls addRequest.
 * It stamps a new creation time and sets request type 25 and the caller's listener. When userId is
 * a positive id other than Variables.user_id and actionType is not 3, it also calls
 * clearInitial(false) before adding the model to the QueueManager singleton. Errors are printed
 * and swallowed.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.queue.QueueCommend.OnResponseListener;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.StatusSetRequestModel;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

final class StatusSetTask implements Runnable {

	private String accountId;
	private String content;
	private long userId;
	private String title;
	private String imageUrl;
	private INetResponse response;
	private JsonObject params;
	private String extra;
	private int type;
	private int source;
	private OnResponseListener responseListener;
	private int actionType;

	StatusSetTask(String accountId, String content, long userId, String title,
			String imageUrl, INetResponse response, JsonObject params,
			String extra, int type, int source,
			OnResponseListener responseListener, int actionType) {
		this.accountId = accountId;
		this.content = content;
		this.userId = userId;
		this.title = title;
		this.imageUrl = imageUrl;
		this.response = response;
		this.params = params;
		this.extra = extra;
		this.type = type;
		this.source = source;
		this.responseListener = responseListener;
		this.actionType = actionType;
	}

	@Override
	public final void run() {
		try {
			StatusSetRequestModel requestModel = new StatusSetRequestModel(
					System.currentTimeMillis(), accountId, content, userId,
					title, imageUrl, params, false, extra, type, source);
			requestModel.addRequest();
			// The request time is stamped after addRequest, so it can differ slightly from the
			// creation time above.
			requestModel.setCreateTime(System.currentTimeMillis());
			requestModel.setRequestType(25);
			requestModel.setResponseListener(responseListener);
			// With Variables.user_id 100: userId 200 with actionType 1 calls clearInitial(false).
			// userId 100, userId 0, or actionType 3 skips the call.
			if (userId > 0 && userId != Variables.user_id && actionType != 3) {
				requestModel.clearInitial(false);
			}
			QueueManager.getInstance().addModel(requestModel, false);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
