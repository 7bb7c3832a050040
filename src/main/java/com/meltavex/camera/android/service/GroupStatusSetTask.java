/*
 * When run, builds a group status request model from the values captured at construction and hands
 * it to the QueueManager singleton. Request type 29 and the caller's listener are set on the model
 * after addRequest. Any exception, including OutOfMemoryError, is printed and swallowed, so the
 * caller gets no signal that the enqueue failed.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.queue.GroupStatusSetRequestModel;
import com.meltavex.camera.android.queue.QueueCommend.OnResponseListener;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.net.INetResponse;

final class GroupStatusSetTask implements Runnable {

	private String accountId;
	private INetResponse response;
	private long groupId;
	private int groupType;
	private boolean flag;
	private OnResponseListener responseListener;

	GroupStatusSetTask(String accountId, INetResponse response, long groupId,
			int groupType, boolean flag,
			OnResponseListener responseListener) {
		this.accountId = accountId;
		this.response = response;
		this.groupId = groupId;
		this.groupType = groupType;
		this.flag = flag;
		this.responseListener = responseListener;
	}

	@Override
	public final void run() {
		try {
			GroupStatusSetRequestModel requestModel = new GroupStatusSetRequestModel(
					System.currentTimeMillis(), accountId, groupId, groupType,
					flag);
			requestModel.addRequest();
			// The time is stamped after addRequest, as in the other queue tasks.
			requestModel.setCreateTime(System.currentTimeMillis());
			requestModel.setRequestType(29);
			requestModel.setResponseListener(responseListener);
			// Every queue task in this package passes false as the second addModel argument.
			QueueManager.getInstance().addModel(requestModel, false);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
