/*
 * Response callback for the update sent by SettingView.updateSpecialSettingState. It records
 * success or failure and the error code on the activity, and saves the new flag only on success.
 * It then posts SettingView$28$1 to the UI thread, which undoes the checkbox on failure.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingView$28 implements INetResponse {
	final SettingView settingView;
	final boolean enabled;

	SettingView$28(SettingView settingView, boolean enabled) {
		this.settingView = settingView;
		this.enabled = enabled;
	}

	@Override
	public void response(INetRequest req, JsonValue response) {
		new StringBuilder("SettingView.setSpecialSettingState response = ")
				.append(response.toJsonString());
		JsonObject jObject = (JsonObject) response;
		if (Methods.noError(req, jObject)) {
			// A result of 0 counts as failure even without a transport error. For example,
			// enabling with result 0 and error_code -99 leaves the saved flag untouched, and
			// SettingView$28$1 then unchecks the box and shows the network toast.
			if (((int) jObject.getNum("result")) == 0) {
				this.settingView.requestSucceeded = false;
				this.settingView.errorCode = (int) jObject
						.getNum("error_code");
			} else {
				this.settingView.requestSucceeded = true;
				this.settingView.settings.edit().putBoolean(
						"bt_notify_special_attention",
						this.enabled).commit();
			}
		} else {
			this.settingView.requestSucceeded = false;
			this.settingView.errorCode = (int) jObject
					.getNum("error_code");
			new StringBuilder(
					"SettingView.setSpecialSettingState errorCode = ").append(
					this.settingView.errorCode);
		}
		this.settingView.runOnUiThread(new SettingView$28$1(this));
	}
}
