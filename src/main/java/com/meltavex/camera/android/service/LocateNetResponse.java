package com.meltavex.camera.android.service;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Answer to the location report sent after login; only an error is logged.
 */
final class LocateNetResponse implements INetResponse {
	private LocateListener listener;

	LocateNetResponse(LocateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject && !Methods.noError(request, (JsonObject) response, false)) {
			Methods.writeLog("locate report failed: " + ((JsonObject) response).getString("error_msg"));
		}
	}
}
