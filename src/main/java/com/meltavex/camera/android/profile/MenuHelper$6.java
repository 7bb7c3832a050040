/*
 * Handles the reply to a delete-friend request. An invalid response shows the activity's request
 * error. Result 1 toasts, sends message 3 to update the model and menu, and removes the friend's
 * local row. Any other result or error sends 9 and shows error_msg or the fallback. A null or
 * non-object reply is ignored.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Callback for deleteFriend.
 */
class MenuHelper$6 implements INetResponse {
	private MenuHelper helper;

	MenuHelper$6(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void response(INetRequest req, final JsonValue jsonValue) {
		if (jsonValue != null && jsonValue instanceof JsonObject) {
			final JsonObject jsonObject = (JsonObject) jsonValue;
				// The validity check runs first, so an invalid response returns here and never
				// reaches noError.
				if (!ServiceProvider.isResponseValid(jsonObject)) {
						helper.activity
								.showRequestError(jsonObject);
						helper.mHandler
								.sendEmptyMessage(9);
						return;
				}
			if (Methods.noError(req, jsonObject)) {
				long result = jsonObject.getNum("result");
				// On result 1 the toast and message 3 come first, then the friend's row is deleted
				// from the local friends DAO.
				if (result == 1) {
					Methods.showToast(helper.getString(2131428766),false);
					helper.mHandler
							.sendEmptyMessage(3);
					MenuHelper.accessDeleteFromFriendsDao(helper, this.helper.model.uid);
				} else {
					helper.mHandler
							.sendEmptyMessage(9);
					// Both failure branches use the same fallback, which shows only when the
					// response has no error_msg.
					MenuHelper.accessShowErrorMessage(helper, jsonObject,
							"删除好友失败");
				}
			} else {
				helper.mHandler
						.sendEmptyMessage(9);
				MenuHelper.accessShowErrorMessage(helper, jsonObject,
						"删除好友失败");
			}
		}
	}
}
