/*
 * Handles a follow request reply. It shows a success toast when there is no error and the result
 * equals 1, then clears the pending follow in SettingManager.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$9 implements INetResponse {
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$9(NewDesktopActivity activity) {
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		JsonObject object = (JsonObject)response;
		if (Methods.noError(request, object) &&
			((int) object.getNum("result")) == 1) {
			Methods.showToast("关注成功", false);
		}
		// The pending follow is cleared whether or not the request succeeded.
		SettingManager.getInstance().setPendingFollow(null);
	}
}
