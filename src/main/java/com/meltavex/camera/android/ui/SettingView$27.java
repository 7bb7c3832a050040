/*
 * Response callback for the special-attention query made in
 * SettingView.requestSpecialSettingState. A result of 0 means off and any other value means on. It
 * updates the checkbox on the UI thread and saves the flag under bt_notify_special_attention.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingView$27 implements INetResponse {
	final SettingView settingView;

	SettingView$27(SettingView settingView) {
		this.settingView = settingView;
	}

	@Override
	public void response(INetRequest req, JsonValue response) {
		new StringBuilder("SettingView.getSpecialSettingState response = ")
				.append(response.toJsonString());
		JsonObject jObject = (JsonObject) response;
		// On an error response, specialAttentionEnabled keeps its previous value (true on a fresh
		// activity), and that value is still shown and saved below.
		if (Methods.noError(req, jObject)) {
			if (((int) jObject.getNum("result")) == 0) {
				this.settingView.specialAttentionEnabled = false;
			} else {
				this.settingView.specialAttentionEnabled = true;
			}
		}
		this.settingView.runOnUiThread(new SettingView$27$1(this));
		this.settingView.settings.edit().putBoolean(
				"bt_notify_special_attention",
				this.settingView.specialAttentionEnabled).commit();
	}
}
