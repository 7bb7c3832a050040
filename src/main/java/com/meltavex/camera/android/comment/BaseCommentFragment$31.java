package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$31 implements INetResponse {
	final BaseCommentFragment fragment;

	BaseCommentFragment$31(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		// A response that arrives after detach is dropped without touching any fragment state.
		if (this.fragment.isDetached()) return;
		if ((value != null) && ((value instanceof JsonObject))) {
			final JsonObject jsonObject = (JsonObject) value;
			// Stored before the error check, so responseObject holds error bodies too.
			this.fragment.responseObject = jsonObject;
			if (Methods.noError(request, jsonObject)) {
				this.fragment.runOnUiThread(new BaseCommentFragment$31$1(this));
			} else {
				this.fragment.runOnUiThread(new BaseCommentFragment$31$2(this));
			}
		}
		// Cleared for every response, including a null or non-object one. onDataError is not
		// posted then: it reads responseObject, which such a response does not set.
		this.fragment.isRefreshing = false;
	}
}
