/*
 * Handles a login reply. Any listener first gets the raw reply through onLoginResponse. For an
 * accepted JSON object, the login info is saved, the client tab list is requested with false, and
 * then onLoginFinished fires. For a rejected object, error_code, error_msg and click_url go to
 * onLoginInfo. A reply that is not a JSON object gets only the raw callback.
 */
package com.meltavex.camera.android.service;

import android.content.Context;

import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class LoginResponse implements INetResponse {

	private LoginStatusListener listener;
	private Context context;

	LoginResponse(LoginStatusListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void response(INetRequest request, JsonValue jsonValue) {
		if (null != this.listener)
			this.listener.onLoginResponse(request, jsonValue);
		// The assert runs only when assertions are enabled. Otherwise a null reply fails the
		// instanceof check below, and nothing happens after the raw callback.
		assert jsonValue != null;
		if (jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (Methods.noError(request, jsonObject)) {
				// Login info is stored before the tab list request and before onLoginFinished, so
				// the listener hears of success only after the save.
				ServiceProvider.saveLoginInfo(jsonObject, context);
				ServiceProvider.getClientTabList(false);
				if (null != listener) {
					listener.onLoginFinished();
				}
			} else {
				final long error_code = jsonObject.getNum("error_code");
		        final String error_msg = jsonObject.getString("error_msg");
		        final String click_url = jsonObject.getString("click_url");
		        if(null != listener){
		        	listener.onLoginInfo(error_code, error_msg, click_url);
		        }
			}
		}
	}
}
