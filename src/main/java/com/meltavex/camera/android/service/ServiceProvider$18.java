/*
 * Handles a login reply for an optional listener and the shared ServiceProvider.loginListener,
 * both of which see the raw reply first. A JSON object without error sets Variables.userEmail from
 * uid, saves login info, logs in to TalkManager and stores head_url and gender when present. It
 * then requests the plug list, signals completion and runs post-login tasks. An error reply passes
 * error_code, error_msg and click_url to the optional listener only.
 */
package com.meltavex.camera.android.service;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$18 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	private Context val$context;
	private LoginStatusListener val$listener;

	ServiceProvider$18(LoginStatusListener loginstatuslistener, Context context) {
		val$listener = loginstatuslistener;
		val$context = context;
	}

	@Override
	public final void response(INetRequest inetrequest, JsonValue jsonvalue) {
		if (val$listener != null) {
			val$listener.onLoginResponse(inetrequest, jsonvalue);
		}
		if (ServiceProvider.loginListener != null) {
			ServiceProvider.loginListener.onLoginResponse(inetrequest,
					jsonvalue);
		}
		// With assertions enabled a null reply raises AssertionError; with them off it fails the
		// instanceof test and returns.
		if ($assertionsOff || jsonvalue != null) {
			if (!(jsonvalue instanceof JsonObject))
				return;
			JsonObject jsonobject = (JsonObject) jsonvalue;

			if (Methods.noError(inetrequest, jsonobject)) {
				Variables.userEmail = (new StringBuilder()).append(
						jsonobject.getNum("uid")).toString();
				ServiceProvider.saveLoginInfo(jsonobject, val$context);
				TalkManager.INSTANCE.login(RenrenApplication.getContext(),
						Variables.user_name, Variables.user_id,
						ServiceProvider.signSecret, true);
				if (jsonobject != null) {
					// Each profile field is saved only when its key exists, so a missing key keeps
					// the previously stored value.
					if (jsonobject.containsKey("head_url"))
						SettingManager.getInstance().setThirdLoginHeadUrl(
								jsonobject.getString("head_url"));
					if (jsonobject.containsKey("gender"))
						SettingManager.getInstance().setThirdLoginGender(
								jsonobject.getString("gender"));
				}
				ServiceProvider.getPlug(false);
				if (val$listener != null) {
					val$listener.onLoginFinished();
				}
				if (ServiceProvider.loginListener != null) {
					ServiceProvider.loginListener.onLoginFinished();
				}
				ServiceProvider.postLoginTasks();
				return;
			} else {
				long l = jsonobject.getNum("error_code");
				String s = jsonobject.getString("error_msg");
				String s1 = jsonobject.getString("click_url");
				if (val$listener != null) {
					val$listener.onLoginInfo(l, s, s1);
				}
			}
		} else {
			throw new AssertionError();
		}
	}
}
