/*
 * Handles the activity info reply. For an error-free JSON object whose result is not 1, it checks
 * that the current date lies between begin_time and end_time. If so, it opens activity_url in a
 * web page titled activity_title.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$FloatingAdvertiseHandler$1 implements INetResponse {
	private NewDesktopActivity$FloatingAdvertiseHandler handler;

	NewDesktopActivity$FloatingAdvertiseHandler$1(NewDesktopActivity$FloatingAdvertiseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject)response;
			new StringBuilder("JsonObject ").append(object.toJsonString());
			if (Methods.noError(request, object)) {
				if (object.getNum("result") != 1) {
					// Both times are read as numbers and passed to the range check as decimal
					// strings.
					if (Methods.isDateInRange(Long.toString(object.getNum("begin_time")), Long.toString(object.getNum("end_time")))) {
						BaseWebViewFragment.openWebPageSimple(handler.desktopActivity.mContext, object.getString("activity_title"),
							object.getString("activity_url"));
					}
				}
			}
		}
	}
}
