/*
 * Builds a queued share entry from the values captured at construction and adds it to the shared
 * QueueManager when run. The run method uses the current time as the model's first argument and
 * again as its create time, and attaches the hint text and response listener. For share type 1 it
 * calls disableAutoSend(false) before queuing. Any exception or OutOfMemoryError while building or
 * queuing is printed and swallowed, so the code that scheduled this runnable gets no signal of
 * failure.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

final class ServiceProvider$10 implements Runnable {
	private boolean needsConfirm;
	private QueueCommend.OnResponseListener listener;
	private INetResponse callback;
	private JsonObject extraData;
	private long createTime;
	private String title;
	private long userId;
	private long sourceId;
	private String comment;
	private int photoType;
	private int sharePlatform;
	private int shareType;
	private String content;
	private String imageUrl;
	private long expireTime;

	/**
	 * Arguments go into the fields named on the left. So the parameter called sourceId becomes
	 * userId and longVal becomes sourceId, shareTime becomes createTime, isSync becomes
	 * needsConfirm, and str8 becomes the hint comment.
	 */
	ServiceProvider$10(long sourceId, long longVal, int photoType,
			int sharePlatform, int shareType, String str, String str2,
			long shareTime, long expireTime, INetResponse iNetResponse,
			boolean isSync, String imageUrl, JsonObject extraData, String str8,
			QueueCommend.OnResponseListener listener) {
		this.userId = sourceId;
		this.sourceId = longVal;
		this.photoType = photoType;
		this.sharePlatform = sharePlatform;
		this.shareType = shareType;
		this.title = str;
		this.content = str2;
		this.createTime = shareTime;
		this.expireTime = expireTime;
		this.callback = iNetResponse;
		this.needsConfirm = isSync;
		this.imageUrl = imageUrl;
		this.extraData = extraData;
		this.comment = str8;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			ShareRequestModel model = new ShareRequestModel(System
					.currentTimeMillis(), this.userId, this.sourceId,
					this.photoType, this.sharePlatform, this.shareType,
					this.title, this.content, this.createTime, this.expireTime,
					this.needsConfirm, this.imageUrl, this.extraData);
			model.addRequest();
			model.setHint(this.comment);
			model.setRequestType(this.sharePlatform);
			model.setType(this.shareType);
			model.setCreateTime(System.currentTimeMillis());
			model.setResponseListener(this.listener);
			if (this.shareType == 1) {
				model.disableAutoSend(false);
			}
			model.toString();
			QueueManager.getInstance().addModel(model, false);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
