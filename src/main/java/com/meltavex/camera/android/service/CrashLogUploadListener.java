/*
 * Handles the server's reply to a crash log upload. A null reply, a reply that is not a JSON
 * object, or an object that Methods.noError rejects ends handling at once. An accepted object has
 * its numeric result field read as an int.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CrashLogUploadListener implements INetResponse {
	private UploadCrashLogService service;

	CrashLogUploadListener(final UploadCrashLogService service) {
	}

	@Override
	public void response(final INetRequest req, final JsonValue object) {
		if (object == null) {
			return;
		}
		if (object instanceof JsonObject) {
			final JsonObject json = (JsonObject) object;
			if (!Methods.noError(req, json)) {
				return;
			} else {
				final int result = (int) (json.getNum("result"));
			}
		}
	}
}
