/*
 * Stores the non-empty "content" string of a reply without error in SettingManager, together with
 * the time it was received.
 */
package com.meltavex.camera.android.service;

import android.text.TextUtils;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$15 implements INetResponse {
	ServiceProvider$15() {
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		// The value is cast without a type check, so a reply that is not a JSON object throws
		// ClassCastException here; a null passes the cast and reaches Methods.noError.
		JsonObject jsonObject = (JsonObject) jsonValue;
		if (Methods.noError(iNetRequest, jsonObject, false)) {
			String string = jsonObject.getString("content");
			if (!TextUtils.isEmpty(string)) {
				SettingManager.getInstance().setServerContentTime(System.currentTimeMillis());
				SettingManager.getInstance().setServerContent(string);
			}
		}
	}
}
