/*
 * Reads the plug_list array from a reply without error and sets the plug-page flag in
 * SettingManager. Replies that are null, are not objects, carry an error or lack the key are
 * ignored.
 */
package com.meltavex.camera.android.service;

import android.text.TextUtils;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$12 implements INetResponse {
	ServiceProvider$12() {
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		if (jsonValue != null && (jsonValue instanceof JsonObject)) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (Methods.noError(iNetRequest, jsonObject)
					&& jsonObject.containsKey("plug_list")) {
				JsonArray pla = jsonObject.getJsonArray("plug_list");
				if (pla != null && pla.size() > 0) {
					int size = pla.size();
					int j = 0;
					JsonObject jo;
					String string;
					long plug_id;
					long plug_flag;
					// Scans entries in order and stops at the first one with plug_id 1 and name
					// "plug_page". A flag of 1 enables the page and 0 disables it, while any other
					// flag leaves the setting unchanged but still ends the scan.
					while (j < size) {
						jo = (JsonObject) pla.get(j);
						string = jo.getString("plug_name");
						plug_id = jo.getNum("plug_id");
						plug_flag = jo.getNum("plug_flag");
						if (plug_id == 1) {
							if (!TextUtils.isEmpty(string)
									&& string.equals("plug_page")) {
								if (plug_flag == 1) {
									SettingManager.getInstance().setPlugPageEnabled(true);
								} else if (plug_flag == 0) {
									SettingManager.getInstance().setPlugPageEnabled(false);
								}
								return;
							}
						}
						j++;
					}
				}
			}
		}
	}
}
