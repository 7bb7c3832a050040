/*
 * UI-thread handler for the remove-from-blocklist reply. It hides the overlay. For an error-free
 * JSON object with result 1 it clears the blocked flag and shows a fixed success text; other
 * results and errors show a message instead. The switch is then always reset to blocked, so any
 * failure puts it back on.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatSettingFragment$20$1 implements Runnable {
	private ChatSettingFragment$20 outer;
	private JsonValue value;
	private INetRequest request;

	ChatSettingFragment$20$1(ChatSettingFragment$20 outer, JsonValue value, INetRequest request) {
		super();
		this.outer = outer;
		this.value = value;
		this.request = request;
	}
	
	@Override
	public void run() {
		this.outer.fragment.hideOverlay();
		if(this.value != null&& this.value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) this.value;
			if(Methods.noError(this.request, jsonObject)) {
				if(((int)jsonObject.getNum("result")) == 1) {
					this.outer.fragment.blocked = false;
					Methods.showToast("黑名单移出成功", true);
				}else{
					Methods.showToast(this.outer.fragment.getHostActivity().getResources().getString(2131427934), true);
				}
			} else {
				Methods.showToast(jsonObject.getString("error_msg"), true);
			}
		}

		this.outer.fragment.mAddToBlackListCheckBox.setStatus(this.outer.fragment.blocked);
	}
}
