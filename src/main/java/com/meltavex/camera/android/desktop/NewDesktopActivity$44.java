/*
 * Parses the content field of an error-free reply as an integer and stores it in
 * Variables.errorCode.
 */
package com.meltavex.camera.android.desktop;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$44 implements INetResponse {
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$44(NewDesktopActivity activity) {
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		JsonObject object = (JsonObject)response;
		if (Methods.noError(request, object)) {
			String code = object.getString("content");
			// Null or empty content leaves errorCode unchanged.
			if (!TextUtils.isEmpty(code)) {
				// A non-numeric string such as "abc" throws NumberFormatException, which is
				// swallowed, so errorCode keeps its previous value.
				try {
					Variables.errorCode =
						Integer.valueOf(code);
				} catch (Exception e) {
				}
			}
		}
	}
}
