/*
 * Network callback for the update check. Responses that are not JSON objects are ignored; the rest
 * are handed, with their request, to SettingView$8$1 on the UI thread.
 */
package com.meltavex.camera.android.ui;

import android.app.ProgressDialog;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingView$8 implements INetResponse {
	final SettingView settingView;
	final ProgressDialog dialog;

	SettingView$8(SettingView settingView, ProgressDialog progressDialog) {
		this.settingView = settingView;
		this.dialog = progressDialog;
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			this.settingView.runOnUiThread(new SettingView$8$1(this, response,
					request));
		}
	}
}
