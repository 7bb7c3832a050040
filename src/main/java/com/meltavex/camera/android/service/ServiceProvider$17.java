/*
 * Handles a login reply. Both the optional listener and the shared ServiceProvider.loginListener
 * get the raw reply first. A reply without error updates the global Variables, deletes the stored
 * account row for the returned uid, saves login info, logs in to TalkManager, requests the client
 * tab list and runs post-login tasks. On error, the error code, message and click_url go only to
 * the optional listener's onLoginInfo.
 */
package com.meltavex.camera.android.service;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class ServiceProvider$17 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	private Context val$context;

	private int loginType;
	private String accountName;
	private LoginStatusListener listener;
	private String token;

	/**
	 * Captures the values the handler needs once the reply arrives; the token is later written to
	 * Variables.userNickname.
	 */
	ServiceProvider$17(LoginStatusListener listener, String accountName,
			int loginType, String token, Context context) {
		this.listener = listener;
		this.accountName = accountName;
		this.loginType = loginType;
		this.token = token;
		this.val$context = context;
	}

	@Override
	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		if (this.listener != null) {
			this.listener.onLoginResponse(iNetRequest, jsonValue);
		}
		if (ServiceProvider.loginListener != null) {
			ServiceProvider.loginListener.onLoginResponse(iNetRequest,
					jsonValue);
		}
		if ($assertionsOff || jsonValue != null) {
			if (jsonValue instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) jsonValue;
				if (Methods.noError(iNetRequest, jsonObject, false)) {
					// The numeric uid becomes a decimal string for Variables.userEmail; for
					// example, uid 123 becomes "123".
					Variables.userEmail = new StringBuilder().append(
							jsonObject.getNum("uid")).toString();
					Variables.userAccount = this.accountName;
					Variables.loginType = this.loginType;
					Variables.userNickname = this.token;
					// A missing account DAO is printed and ignored, so the login still completes.
					try {
						((AccountDAO) DAOFactory.getInstance().getDAO(
								DAOFactory.DAOTYPE.ACCOUNT)).deleteAccount(
								this.val$context, jsonObject.getNum("uid"));
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
					ServiceProvider.saveLoginInfo(jsonObject, this.val$context);
					TalkManager.INSTANCE.login(RenrenApplication.getContext(),
							Variables.user_name, Variables.user_id,
							ServiceProvider.signSecret, true);
					ServiceProvider.getClientTabList(false);
					// Both listeners are told the login finished only after local state is saved
					// and the tab list is requested, and postLoginTasks runs last.
					if (this.listener != null) {
						this.listener.onLoginFinished();
					}
					if (ServiceProvider.loginListener != null) {
						ServiceProvider.loginListener.onLoginFinished();
					}
					ServiceProvider.postLoginTasks();
				} else {
					long errorCode = jsonObject.getNum("error_code");
					String errorMsg = jsonObject.getString("error_msg");
					String url = jsonObject.getString("click_url");
					if (this.listener != null) {
						this.listener.onLoginInfo(errorCode, errorMsg, url);
					}
				}
			}
		} else {
			throw new AssertionError();
		}
	}
}
