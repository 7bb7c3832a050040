/*
 * Handles the like request's reply. Only a JsonObject that passes noError with false reaches the
 * fragment's onLikeResponse, and any other reply, null included, is dropped. onLikeResponse is
 * called directly on the calling thread, with nothing posted to the UI thread.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$5 implements INetResponse {
	private BaseCommentFragment fragment;

	BaseCommentFragment$5(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		if (value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) value;
			if (Methods.noError(request, jsonObject, false)) {
				this.fragment.onLikeResponse(jsonObject);
			}
		}
	}

}
