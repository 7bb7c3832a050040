/*
 * Receives the comment request's reply and does no work itself: it posts a
 * BaseCommentFragment$29$1 carrying the reply and its request to the UI thread through the
 * fragment's activity.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$29 implements INetResponse {
	final BaseCommentFragment fragment;

	BaseCommentFragment$29(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		this.fragment.mActivity
				.runOnUiThread(new BaseCommentFragment$29$1(this, value, request));
	}
}
