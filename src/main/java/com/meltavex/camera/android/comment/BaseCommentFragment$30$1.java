/*
 * Network handler for the head-URL reply. On success it reads head_url from the JSON object and
 * posts it to the fragment's UI thread.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.camera.utils.json.JsonObject;

class BaseCommentFragment$30$1 implements NetworkHandleFramework$INetworkHandler {
	final BaseCommentFragment$30 owner;

	BaseCommentFragment$30$1(BaseCommentFragment$30 base) {
		this.owner = base;
	}

	@Override
	public final void onSuccess(JsonObject jsonObject) {
		final String headUrl = jsonObject.getString("head_url");
		this.owner.fragment.runOnUiThread(new BaseCommentFragment$30$1$1(this,
				headUrl));
	}

	/**
	 * Left empty, so a failed request changes nothing and the current head URL stays as it was.
	 */
	@Override
	public final void onError(int errorCode, String errorMessage) {
	}

	@Override
	public final void onNetworkError() {
	}
}
