/*
 * Routes each network reply to exactly one callback. A null reply, a non-object JSON value, or an
 * object that LiveMethods.noError rejects goes to onFailedResponse, and only an object that passes
 * reaches onSuccess.
 */
package com.meltavex.camera.android.live.util;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public abstract class INetResponseWrapperForLive implements INetResponse {

	@Override
	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		if (jsonValue == null) {
			onFailedResponse(iNetRequest, null);
		} else {
			if (!(jsonValue instanceof JsonObject)) {
				onFailedResponse(iNetRequest, jsonValue);
			} else {
				if (!LiveMethods.noError(iNetRequest, (JsonObject) jsonValue)) {
					onFailedResponse(iNetRequest, jsonValue);
				} else {
					onSuccess((JsonObject) jsonValue);
				}
			}
		}
	}

	public abstract void onSuccess(JsonObject jsonObject);

	/**
	 * Does nothing by default, so failures are dropped unless a subclass overrides this method.
	 */
	public void onFailedResponse(INetRequest iNetRequest, JsonValue jsonValue) {
	}
}
