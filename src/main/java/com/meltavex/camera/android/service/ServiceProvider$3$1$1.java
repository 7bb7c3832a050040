/*
 * Checks a reply for errors and, when the error code is -99 or -97, shows a toast asking the user
 * to check the phone's network settings; any other reply, including success, causes no action. A
 * null reply raises AssertionError only when assertions are enabled for ServiceProvider.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ServiceProvider$3$1$1 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	ServiceProvider$3$1$1() {
	}

	@Override
	public void response(INetRequest iRequest, JsonValue jsonValue) {
		if (!$assertionsOff && jsonValue == null) {
			throw new AssertionError();
		} else if (jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (!Methods.noError(iRequest, jsonObject)) {
				long errorCode = jsonObject.getNum("error_code");
				if (-99 == errorCode || -97 == errorCode) {
					Methods.showToast("无法连接网络，请检查您的手机网络设置...", false);
				}
			}
		}
	}
}
