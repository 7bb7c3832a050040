/*
 * Takes a successful publish response and reads its numeric result field, defaulting to 0. It
 * posts that value as message 3, and the handler parses it back to an int for handleResult;
 * failures go to the base wrapper.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.os.Message;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class LiveSubscribeFragment$5 extends INetResponseWrapper {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$5(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure(INetRequest req, JsonValue result) {
		super.onFailure(req, result);
	}

	@Override
	public final void onSuccess(INetRequest req, JsonObject result) {
		int resultCode = (int) result.getNum("result", 0L);
		Message message = new Message();
		message.what = 3;
		message.obj = resultCode;
		fragment.mHandler.sendMessage(message);
	}
}
