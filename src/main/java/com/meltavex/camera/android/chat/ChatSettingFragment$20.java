/*
 * Callback for the remove-from-blocklist reply that does no work itself. It posts the request and
 * the JSON value to the application handler as ChatSettingFragment$20$1, so the UI changes run on
 * that handler's thread.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class ChatSettingFragment$20 implements INetResponse {
	final ChatSettingFragment fragment;

	ChatSettingFragment$20(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req, final JsonValue jsonValue) {
		RenrenApplication.getApplicationHandler().post(
				new ChatSettingFragment$20$1(this, jsonValue, req));
	}
}
