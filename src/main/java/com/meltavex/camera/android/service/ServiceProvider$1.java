/*
 * Dispatches the reply of a batched call to the callbacks of the child requests it was built from.
 * When the reply is a single JSON object, every non-null child that has a callback receives that
 * same object. When the reply is an array, entry i is matched to child request i, and the value
 * stored under that child's method name is handed to the child's callback.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$1 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	private INetRequest[] requests;

	ServiceProvider$1(INetRequest[] inetrequests) {
		this.requests = inetrequests;
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue value) {
		JsonObject jo;
		INetRequest childRequest;
		INetResponse cb;
		if (value instanceof JsonObject) {
			jo = (JsonObject) value;
			if (!$assertionsOff && Methods.noError(iNetRequest, jo)) {
				throw new AssertionError();
			}
			INetRequest[] inetrequests = this.requests;
			int length = inetrequests.length;
			for (int i = 0; i < length; i++) {
				childRequest = inetrequests[i];
				if (childRequest != null) {
					cb = childRequest.getResponse();
					if (cb != null) {
						cb.response(childRequest, jo);
					}
				}
			}
		} else if (value instanceof JsonArray) {
			JsonArray joa = (JsonArray) value;
			// Array entries are paired with requests by position, so the array must not be longer
			// than the requests array, or the indexing throws.
			for (int i2 = 0; i2 < joa.size(); i2++) {
				childRequest = this.requests[i2];
				String method = childRequest.getMethod();
				jo = (JsonObject) joa.get(i2);
				JsonValue jv = jo.getJsonValue(method);
				cb = childRequest.getResponse();
				if (cb != null) {
					cb.response(childRequest, jv);
				}
			}
		}
	}
}
