/*
 * Handles the reauthorization reply. When the request has no error and the result field, narrowed
 * to int, equals 1, it posts a runnable to the UI thread that shows the reauthorize dialog.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class NewDesktopActivity$42 extends INetResponseWrapper {
	final NewDesktopActivity desktopActivity;

	NewDesktopActivity$42(NewDesktopActivity activity) {
		super();
		this.desktopActivity = activity;
	}

	@Override
	public final void onSuccess(INetRequest request, JsonObject
		response) {
		new StringBuilder("微信重新授权返回：")
				.append(response.toJsonString());
		if (Methods.noError(
				request, response, false)) {
			if (((int) response.getNum("result")) == 1) {
				this.desktopActivity.runOnUiThread(new
					NewDesktopActivity$42$1(this));
			}
		}
	}
}
