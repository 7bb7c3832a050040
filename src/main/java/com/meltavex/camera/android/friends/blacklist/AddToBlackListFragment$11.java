/*
 * Response callback for the add-to-blocklist request sent by the confirm button; it does no work
 * on the calling thread and passes the request and JSON reply to a UI-thread runnable.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 黑名单提交按钮的请求回调
 */
class AddToBlackListFragment$11 implements INetResponse {
	
	final AddToBlackListFragment fragment;

	AddToBlackListFragment$11(AddToBlackListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void response(INetRequest request, JsonValue response) {
		fragment.runOnUiThread(new AddToBlackListFragment$11$1(this, response, request));
	}
}
