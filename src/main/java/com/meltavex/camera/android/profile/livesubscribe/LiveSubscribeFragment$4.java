/*
 * Handles the cover upload response. On success it records the img_large URL and posts message 2,
 * which publishes the preview. When Methods.isSessionError is true it shows a network toast
 * instead. Message 1000 is posted in every case.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class LiveSubscribeFragment$4 implements INetResponse {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$4(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void response(INetRequest iNetRequest, JsonValue jsonValue) {
		JsonObject json = (JsonObject) jsonValue;
		if (Methods.noError(iNetRequest, json)) {
			fragment.content.coverImgUrl = json.getString("img_large");
			fragment.mHandler.sendEmptyMessage(2);
		} else if (Methods.isSessionError(json)) {
			Methods.showToastByNetworkError();
		}
		// The progress dialog is hidden as soon as the upload answers, before the publish request
		// has finished.
		fragment.mHandler.sendEmptyMessage(1000);
	}
}
