/*
 * Reply callback for the privacy-detail query made in fetchBlockStatus. For a JSON object it logs
 * the raw JSON. If the reply has no error, it sets blocked when aIsBlockedB equals 1 and runs
 * ChatSettingFragment$3$1 on the UI thread to show the result. Other replies change nothing.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatSettingFragment$3 implements INetResponse {
	final ChatSettingFragment fragment;

	ChatSettingFragment$3(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req, JsonValue jsonValue) {
		if(jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
			if ((Methods.noError(req, jsonObject))) {
				this.fragment.blocked = jsonObject.getNum("aIsBlockedB") == 1;
				this.fragment.runOnUiThread(new ChatSettingFragment$3$1(this));
			}
		}
	}
}
