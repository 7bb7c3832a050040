/*
 * Applies client settings from a server reply to SettingManager and the desktop tab host, and does
 * nothing unless the reply is a JSON object without error. Each part is handled on its own: the
 * tab sequence when result is 1 and tab_list is present, then the is_saiya flag, the jump_live
 * flag and the tizhi_uitest entry of kv_list.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.newui.NewDesktopTabHost;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$13 implements INetResponse {
	ServiceProvider$13() {
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue response) {
		if (response != null && (response instanceof JsonObject)) {
			JsonObject sourceObject = (JsonObject) response;
			if (Methods.noError(iNetRequest, sourceObject)) {
				if (sourceObject.containsKey("result")
						&& sourceObject.getNum("result") == 1) {
					if (sourceObject.containsKey("tab_list")) {
						// the server's tab list is read but a fixed sequence is used
						sourceObject.getString("tab_list");
						NewDesktopTabHost.setTabSequence("fdcm");
					}
				}
				// A missing is_saiya key turns the flag off, while a value other than 0 or 1
				// leaves it as it was.
				if (sourceObject.containsKey("is_saiya")) {
					if (sourceObject.getNum("is_saiya") == 0) {
						SettingManager.getInstance().setSaiya(false);
					}
					if (sourceObject.getNum("is_saiya") == 1) {
						SettingManager.getInstance().setSaiya(true);
					}
				} else {
					SettingManager.getInstance().setSaiya(false);
				}
				// A jump_live of 1 clears the disabled flag and any other value sets it; a missing
				// key changes nothing.
				if (sourceObject.containsKey("jump_live")) {
					if (sourceObject.getNum("jump_live") == 1) {
						SettingManager.getInstance().setJumpLiveDisabled(false);
					} else {
						SettingManager.getInstance().setJumpLiveDisabled(true);
					}
				}
				int i;
				JsonObject kvJsonObject;
				if (sourceObject.containsKey("kv_list")) {
					JsonArray jsonArray = sourceObject.getJsonArray("kv_list");
					if (jsonArray != null && jsonArray.size() > 0) {
						for (i = 0; i < jsonArray.size(); i++) {
							kvJsonObject = (JsonObject) jsonArray.get(i);
							if (kvJsonObject.containsKey("key")
									&& kvJsonObject.getString("key") != null
									&& kvJsonObject.getString("key").equals(
											"tizhi_uitest")) {
								if (kvJsonObject.containsKey("value")
										&& kvJsonObject.getString("value") != null
										&& kvJsonObject.getString("value")
												.equals("b")) {
									SettingManager.getInstance().setTizhiUiTest(true);
									break;
								}
							}
						}
						// The loop index is read after the loop and equals the array size only
						// when no break happened. So the test flag is set false exactly when no
						// entry has key tizhi_uitest with value "b".
						if (i == jsonArray.size()) {
							SettingManager.getInstance().setTizhiUiTest(false);
						}
					} else {
						SettingManager.getInstance().setTizhiUiTest(false);
					}
				} else {
					SettingManager.getInstance().setTizhiUiTest(false);
				}
			}
		}
	}
}
