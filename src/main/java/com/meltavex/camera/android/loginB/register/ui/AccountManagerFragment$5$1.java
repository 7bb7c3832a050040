/*
 * Login listener that AccountManagerFragment$5 registers with ServiceProvider for certain
 * login-dialog codes. It logs out on a successful response. When login finishes, it unregisters
 * itself and continues on the UI thread through AccountManagerFragment$5$1$1.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AccountManagerFragment$5$1 implements LoginStatusListener {
	final AccountManagerFragment$5 outer;

	AccountManagerFragment$5$1(AccountManagerFragment$5 accountManagerFragment_5) {
		this.outer = accountManagerFragment_5;
	}

	@Override
	public final void onLoginResponse(INetRequest request, JsonValue response) {
		JsonObject actionJson = (JsonObject) response;
		if (Methods.noError(request, actionJson)) {
			AccountManagerFragment.logout();
			// Needed after logout, which keeps these two values across its reset.
			Variables.userEmail = "";
			Variables.sessionId = "";
		}
	}

	@Override
	public final void onLoginInfo(long userId, String sessionKey, String signKey) {
	}

	@Override
	public final void onLoginFinished() {
		// Unregistering first keeps later logins elsewhere from calling back into this fragment.
		ServiceProvider.setLoginListener(null);
		this.outer.fragment.runOnUiThread(new AccountManagerFragment$5$1$1(this));
	}
}
