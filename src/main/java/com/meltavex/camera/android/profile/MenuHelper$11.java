/*
 * Shared reply handler for following and unfollowing a user. setSpecialFollow builds it with the
 * toast texts, the handler code to send and the broadcast type. A reply that fails
 * ServiceProvider.isResponseValid goes to the activity's error display. An error reply shows the
 * server message or the failure text, and a result other than 1 shows the failure text. Each of
 * these three paths sends 9. On result 1 it shows a toast, sends successWhat (18 or 19) and
 * broadcasts followChangedAction with the uid and type.
 */
package com.meltavex.camera.android.profile;

import android.content.Intent;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$11 implements INetResponse {
	private MenuHelper helper;
	private String successMessage;
	private int successWhat;
	private int type;
	private String failureMessage;

	MenuHelper$11(MenuHelper menuHelper,
			String successMessage, int successWhat, int type,
			String failureMessage) {
		this.helper = menuHelper;
		this.successMessage = successMessage;
		this.successWhat = successWhat;
		this.type = type;
		this.failureMessage = failureMessage;
	}

	@Override
	public void response(INetRequest req, final JsonValue jsonValue) {
		// A null or non-object value is ignored, and no code is sent to the handler.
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
					Methods.showToast(successMessage, false);
					helper.mHandler
							.sendEmptyMessage(successWhat);
					Intent intent = new Intent(
							MenuHelper.followChangedAction);
					intent.putExtra("uid",
							helper.model.uid);
					// This is the cancel argument given to setSpecialFollow: 0 for unfollow, 1 for
					// follow.
					intent.putExtra("type", this.type);
					helper.activity.sendBroadcast(intent);
				} else {
					Methods.showToast(failureMessage, false);
					helper.mHandler
							.sendEmptyMessage(9);
				}
			} else {
				MenuHelper.accessShowErrorMessage(helper, jsonObject,
						failureMessage);
				helper.mHandler
						.sendEmptyMessage(9);
			}
		}
	}
}
