/*
 * Login listener for switching to a third-party account. A successful response runs a full logout,
 * login info hides the overlay, and login finish continues on the UI thread in
 * AccountManagerFragment$4$1.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AccountManagerFragment$4 implements LoginStatusListener {
	final AccountManagerFragment fragment;

	AccountManagerFragment$4(AccountManagerFragment accountManagerFragment) {
		this.fragment = accountManagerFragment;
	}

	@Override
	public final void onLoginResponse(INetRequest request, JsonValue response) {
		JsonObject actionJson = (JsonObject) response;
		if (Methods.noError(request, actionJson)) {
			// logout restores userEmail and sessionId after clearing globals, so they are blanked
			// here to drop the previous account's values.
			AccountManagerFragment.logout();
			Variables.userEmail = "";
			Variables.sessionId = "";
		}
	}

	@Override
	public final void onLoginInfo(long userId, String sessionKey, String signKey) {
		this.fragment.hideOverlay();
	}

	@Override
	public final void onLoginFinished() {
		this.fragment.runOnUiThread(new AccountManagerFragment$4$1(this));
	}
}
