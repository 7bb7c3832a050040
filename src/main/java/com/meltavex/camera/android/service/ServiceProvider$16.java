/*
 * Reports the result field of a reply to an optional LoginStatusListener. A JSON object with
 * result 0 triggers onLoginFinished, and any other result goes to onLoginInfo with empty message
 * and URL strings. Non-object replies are ignored, and a null reply raises AssertionError only
 * when assertions are enabled for ServiceProvider.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$16 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	private LoginStatusListener listener;

	ServiceProvider$16(LoginStatusListener loginstatuslistener) {
		this.listener = loginstatuslistener;
	}

	@Override
	public final void response(INetRequest inetrequest, JsonValue jsonvalue) {
		if ($assertionsOff || jsonvalue != null) {
			if (!(jsonvalue instanceof JsonObject))
				return;
			JsonObject jsonobject = (JsonObject) jsonvalue;
			if (jsonobject.getNum("result") == 0L) {
				if (listener != null) {
					listener.onLoginFinished();
				}
			} else {
				long result = jsonobject.getNum("result");
				if (listener != null) {
					listener.onLoginInfo(result, "", "");
					return;
				}
				return;
			}
		} else {
			throw new AssertionError();
		}
	}
}
