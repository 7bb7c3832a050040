/*
 * When run, turns the link share arguments captured at construction into a ShareLinkRequestModel
 * and places it on the QueueManager singleton. The model starts with the current time, and
 * addRequest is called next. The hint, a second timestamp and request type 221 are then set before
 * addModel. Any exception or OutOfMemoryError from building or queuing is printed and swallowed,
 * so the caller gets no sign of failure.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.ShareLinkRequestModel;
import com.meltavex.camera.net.INetResponse;

final class ShareLinkTask implements Runnable {

	private String accountId;
	private String url;
	private String shareTitle;
	private int shareType;
	private String shareDesc;
	private String imageUrl;
	private int width;
	private int height;
	private String extraOne;
	private String extraTwo;
	private String extraThree;
	private long userId;
	private INetResponse response;
	private String forwardText;

	ShareLinkTask(String accountId, String url, String shareTitle,
			int shareType, String shareDesc, String imageUrl, int width,
			int height, String extraOne, String extraTwo, String extraThree,
			long userId, INetResponse response, String forwardText) {
		this.accountId = accountId;
		this.url = url;
		this.shareTitle = shareTitle;
		this.shareType = shareType;
		this.shareDesc = shareDesc;
		this.imageUrl = imageUrl;
		this.width = width;
		this.height = height;
		this.extraOne = extraOne;
		this.extraTwo = extraTwo;
		this.extraThree = extraThree;
		this.userId = userId;
		this.response = response;
		this.forwardText = forwardText;
	}

	@Override
	public final void run() {
		try {
			ShareLinkRequestModel requestModel = new ShareLinkRequestModel(
					System.currentTimeMillis(), accountId, url, shareTitle,
					shareType, shareDesc, imageUrl, width, height, extraOne,
					extraTwo, extraThree, userId);
			requestModel.addRequest();
			// The forward text becomes the hint after addRequest, the same order used by the
			// forward task.
			requestModel.setHint(forwardText);
			// This time is a second clock read taken after addRequest returns, not the value given
			// to the constructor.
			requestModel.setCreateTime(System.currentTimeMillis());
			// The other tasks here use the fixed types 25 (StatusSetTask), 26 (StatusForwardTask)
			// and 29 (GroupStatusSetTask), while ShareTask takes its type from shareSource.
			requestModel.setRequestType(221);
			QueueManager.getInstance().addModel(requestModel, false);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
