/*
 * Passes the raw reply, its request and a BaseCommentFragment$30$1 handler to
 * NetworkHandleFramework.handleResponse. This leaves the split between success and failure to the
 * framework and that handler.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$30 implements INetResponse {
	final BaseCommentFragment fragment;

	BaseCommentFragment$30(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		NetworkHandleFramework.handleResponse(request, value,
				new BaseCommentFragment$30$1(this));
	}
}
