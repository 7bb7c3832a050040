/*
 * Routes a batched reply to the callbacks of its child requests. A single JSON object is given to
 * every non-null child that has a callback. For an array, entries are matched to children by
 * position, and each entry's value under that child's method name goes to the child's callback.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$14 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	private INetRequest[] requests;

	ServiceProvider$14(INetRequest[] inetrequests) {
		this.requests = inetrequests;
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		JsonObject jsonObject;
		INetRequest[] inetrequests;
		JsonArray jsonArray;
		if (jsonValue instanceof JsonObject) {
			jsonObject = (JsonObject) jsonValue;
			if (!$assertionsOff && Methods.noError(iNetRequest, jsonObject)) {
				throw new AssertionError();
			}
			inetrequests = requests;
			for (INetRequest inetRequest : inetrequests) {
				if (inetRequest != null) {
					INetResponse iNetResponse = inetRequest.getResponse();
					if (iNetResponse != null) {
						iNetResponse.response(inetRequest, jsonObject);
					}
				}
			}
			return;
		}
		if (jsonValue instanceof JsonArray) {
			jsonArray = (JsonArray) jsonValue;
			// Unlike the object branch, this path skips no null requests or null callbacks. So
			// every request matched to an array entry must be non-null and have a callback, and
			// the array may not outnumber the requests.
			for (int i = 0; i < jsonArray.size(); i++) {
				INetRequest inetRequest = requests[i];
				String method = inetRequest.getMethod();
				JsonObject responseObj = (JsonObject) jsonArray.get(i);
				JsonValue responseValue = responseObj.getJsonValue(method);

				inetRequest.getResponse().response(inetRequest, responseValue);
			}
			return;
		}
	}
}
