/*
 * Reply handler for blockFeeds. Result 1 sends 20, and the handler case shows the toast and sets
 * feedsBlocked. A different result sends 9 and shows a failure toast. An error reply or a
 * non-object value sends 9 alone, and so does null, since instanceof is false for it.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$18 implements INetResponse {
	private MenuHelper helper;

	MenuHelper$18(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void response(INetRequest request, final JsonValue value) {
		if (value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) value;
			if (Methods.noError(request, jsonObject)) {
				long result = jsonObject.getNum("result");

				if (result == 1) {
					helper.mHandler.sendEmptyMessage(20);
				} else {
					helper.mHandler.sendEmptyMessage(9);
					Methods.showToast("屏蔽失败", false);
				}
			} else {
				helper.mHandler.sendEmptyMessage(9);
			}
		} else {
			helper.mHandler.sendEmptyMessage(9);
		}
	}
}
