/*
 * Reply handler for adding the viewed user to the blacklist. It first applies the same
 * isResponseValid check as the special-follow handlers. Result 1 shows a success toast, sends 7 so
 * the handler clears the friend flags and sets blacklistState, and removes the uid from the local
 * friends table. Other results send 9 with a failure toast, and an error reply sends 9 alone.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$9 implements INetResponse {
	private MenuHelper helper;

	MenuHelper$9(MenuHelper menuHelper) {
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
					Methods.showToast(helper.getString(2131429072),
							false);
					helper.mHandler
							.sendEmptyMessage(7);
					// sendEmptyMessage only queues code 7, so the friends row is deleted here
					// without waiting for case 7 to run.
					MenuHelper.accessDeleteCurrentFromFriendsDao(helper);
				} else {
					helper.mHandler
							.sendEmptyMessage(9);
					Methods.showToast(helper.getString(2131429071),
							false);
				}
			} else {
				helper.mHandler
						.sendEmptyMessage(9);
			}
		}
	}
}
