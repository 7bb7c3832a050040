/*
 * Reply handler for deleting a special follow. A reply that fails ServiceProvider.isResponseValid
 * goes to the activity's error display and returns early after sending 9. Result 1 sends 2, which
 * clears isFocusFriend and updates the action buttons. Other results and error replies send 9 and
 * show a failure toast or the server message. A null value sends nothing.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$3 implements INetResponse {
	private MenuHelper helper;

	MenuHelper$3(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void response(INetRequest req, final JsonValue jsonValue) {
		if (jsonValue != null && jsonValue instanceof JsonObject) {
			final JsonObject jsonObject = (JsonObject) jsonValue;
				if (!ServiceProvider.isResponseValid(jsonObject)) {
						helper.activity
								.showRequestError(jsonObject);
						helper.mHandler
								.sendEmptyMessage(9);
						return;
				}
			if (Methods.noError(req, jsonObject)) {
				long result = jsonObject.getNum("result");
				if (result == 1) {
					helper.mHandler
							.sendEmptyMessage(2);
				} else {
					helper.mHandler
							.sendEmptyMessage(9);
					Methods.showToast("删除特别关注失败", false);
				}
			} else {
				helper.mHandler
						.sendEmptyMessage(9);
				MenuHelper.accessShowErrorMessage(helper, jsonObject,
						"删除特别关注失败");
			}
		}
	}
}
