/*
 * Reads the has_qr_code and is_new_mode booleans from an error-free JSON object reply and stores
 * both in the SettingManager singleton.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$43 implements INetResponse {
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$43(NewDesktopActivity activity) {
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		// The type check guards the cast, so a reply that is not an object, such as an array, is
		// dropped instead of throwing.
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject)response;
			if (Methods.noError(request, object)) {
				boolean hasQrCode = object.getBool("has_qr_code");
				boolean isNewMode = object.getBool("is_new_mode");
				new StringBuilder("hasqrcode").append(hasQrCode).append("is_new_mode").append(isNewMode);
				SettingManager.getInstance().setHasQrCode(hasQrCode);
				SettingManager.getInstance().setNewMode(isNewMode);
			}
		}
	}
}
