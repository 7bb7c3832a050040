/*
 * Reply handler for ignoring a friend request from ignoreFriend. Result 1 sends 17, which clears
 * the friend state and the pending request and broadcasts type 0, and then shows a success toast.
 * Other results and error replies send 9 with a failure text or the server message. A null value
 * sends nothing.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$17 implements INetResponse {
	private MenuHelper helper;

	MenuHelper$17(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void response(INetRequest req, JsonValue jsonValue) {
		if (jsonValue != null && jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (Methods.noError(req, jsonObject)) {
				long result = jsonObject.getNum("result");
				if (result == 1) {
					helper.mHandler.sendEmptyMessage(17);
					Methods.showToast("忽略好友成功", false);
				} else {
					helper.mHandler.sendEmptyMessage(9);
					Methods.showToast("忽略好友失败", false);
				}
			} else {
				helper.mHandler.sendEmptyMessage(9);
				MenuHelper.accessShowErrorMessage(helper, jsonObject, "忽略请求失败");
			}
		}
	}

}
