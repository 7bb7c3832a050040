/*
 * When run, builds a ShareRequestModel from a status share's arguments, the current client info
 * and the extra params, and queues it on the QueueManager singleton. Unlike the other queue tasks,
 * its request type comes from the caller's shareSource and its model type from shareKind. After
 * addRequest, the creation time, hint and listener are set. Kind 1 also has auto send disabled
 * before addModel. Failures are printed and swallowed.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.queue.QueueCommend.OnResponseListener;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

final class ShareTask implements Runnable {

	private long statusId;
	private long ownerId;
	private int sourceType;
	private int shareSource;
	private int shareKind;
	private String imageUrl;
	private String shareTitle;
	private long timeOne;
	private long timeTwo;
	private INetResponse response;
	private boolean flag;
	private JsonObject params;
	private String forwardText;
	private OnResponseListener responseListener;

	ShareTask(long statusId, long ownerId, int sourceType, int shareSource,
			int shareKind, String imageUrl, String shareTitle, long timeOne,
			long timeTwo, INetResponse response, boolean flag,
			JsonObject params, String forwardText,
			OnResponseListener responseListener) {
		this.statusId = statusId;
		this.ownerId = ownerId;
		this.sourceType = sourceType;
		this.shareSource = shareSource;
		this.shareKind = shareKind;
		this.imageUrl = imageUrl;
		this.shareTitle = shareTitle;
		this.timeOne = timeOne;
		this.timeTwo = timeTwo;
		this.response = response;
		this.flag = flag;
		this.params = params;
		this.forwardText = forwardText;
		this.responseListener = responseListener;
	}

	@Override
	public final void run() {
		try {
			ShareRequestModel requestModel = new ShareRequestModel(System
					.currentTimeMillis(), statusId, ownerId, sourceType,
					shareSource, shareKind, imageUrl, shareTitle, timeOne,
					timeTwo, flag, ServiceProvider.getClientInfo(), params);
			requestModel.addRequest();
			// shareSource is used twice, as a constructor argument and as the request type.
			// shareKind is likewise both a constructor argument and the model type.
			requestModel.setRequestType(shareSource);
			requestModel.setType(shareKind);
			requestModel.setCreateTime(System.currentTimeMillis());
			requestModel.setHint(forwardText);
			requestModel.setResponseListener(responseListener);
			// Kind 1 shares are queued without auto send (collect, not announced to the share listener).
			if (shareKind == 1) {
				requestModel.disableAutoSend(true);
			}
			// addModel comes last, so the model enters the queue with its hint, listener and auto
			// send choice already set.
			QueueManager.getInstance().addModel(requestModel, false);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
