/*
 * Completes a login made with a given user id and access token; the optional listener sees the raw
 * reply first. An error reply passes error_code, error_msg and click_url to the listener and shows
 * a network-settings toast for codes -99 and -97. On success, the id and token become session
 * Variables, the stored account for the returned uid is deleted, login info is saved, TalkManager
 * logs in and a preference marks a new-account login. Then a batch with the login-token and
 * client-tab-list requests is run before the listener and afterLogin are told.
 */
package com.meltavex.camera.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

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

final class ServiceProvider$2 implements INetResponse {
	private static final boolean $assertionsOff = !ServiceProvider.class
			.desiredAssertionStatus();
	private Context val$context;
	private LoginStatusListener listener;
	private String userId;
	private String accessToken;

	ServiceProvider$2(LoginStatusListener listener, String userId,
			String accessToken, Context context) {
		this.listener = listener;
		this.userId = userId;
		this.accessToken = accessToken;
		this.val$context = context;
	}

	@Override
	public final void response(INetRequest inetRequest, JsonValue jsonValue) {
		if (listener != null) {
			listener.onLoginResponse(inetRequest, jsonValue);
		}
		// With assertions off, a null reply matches neither branch and is ignored.
		if (!$assertionsOff && jsonValue == null) {
			throw new AssertionError();
		} else if (jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (!Methods.noError(inetRequest, jsonObject)) {
				long errorCode = jsonObject.getNum("error_code");
				String errorMsg = jsonObject.getString("error_msg");
				String url = jsonObject.getString("click_url");
				if (listener != null) {
					listener.onLoginInfo(errorCode, errorMsg, url);
				}
				if (-99 == errorCode || -97 == errorCode) {
					Methods.showToast("无法连接网络，请检查您的手机网络设置...", false);
				}
			} else {
				Variables.userEmail = userId;
				Variables.sessionId = accessToken;
				// This path always records login type 0, unlike handlers that copy a
				// caller-supplied type.
				Variables.loginType = 0;
				try {
					((AccountDAO) DAOFactory.getInstance().getDAO(
							DAOFactory.DAOTYPE.ACCOUNT)).deleteAccount(
							val$context, jsonObject.getNum("uid"));
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
				ServiceProvider.saveLoginInfo(jsonObject, val$context);
				TalkManager.INSTANCE.login(RenrenApplication.getContext(),
						Variables.user_name, Variables.user_id,
						ServiceProvider.signSecret, true);
				int isGuideUser = (int) jsonObject.getNum("is_guide");
				StringBuilder message = new StringBuilder();
				message.append("isGuideUser = ").append(isGuideUser);
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(this.val$context).edit();
				// commit writes the flag synchronously, so it is stored before the batch below is
				// started.
				editor.putBoolean("is_new_account_login", true);
				editor.commit();

				// The two follow-up requests are sent together as one batch through
				// runBatchWithFlag. The listener is then told the login finished, and afterLogin
				// runs.
				ServiceProvider.runBatchWithFlag(new INetRequest[] {
						ServiceProvider.addLoginToken(true),
						ServiceProvider.getClientTabList(true) }, true);
				if (listener != null) {
					listener.onLoginFinished();
				}
				ServiceProvider.afterLogin();
			}
		}
	}
}
