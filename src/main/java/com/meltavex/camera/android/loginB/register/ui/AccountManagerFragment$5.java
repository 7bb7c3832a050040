/*
 * Callback for the login dialog opened from the add entry. A successful network response logs out
 * the current account. The reported login code decides whether AccountManagerFragment$5$1 becomes
 * ServiceProvider's login listener. Cancelling finishes the other activities and returns to the
 * default desktop.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.login.LoginDialog$ILoginDialogLoginCallBack;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AccountManagerFragment$5 implements LoginDialog$ILoginDialogLoginCallBack {
	final AccountManagerFragment fragment;

	AccountManagerFragment$5(AccountManagerFragment accountManagerFragment) {
		this.fragment = accountManagerFragment;
	}

	@Override
	public final void onUserLogin(String strLogin) {
	}

	@Override
	public final void onNetResponse(INetRequest request, JsonValue response) {
		JsonObject actionJson = (JsonObject) response;
		if (Methods.noError(request, actionJson)) {
			AccountManagerFragment.logout();
		}
	}

	@Override
	public final void onLoginCode(int code) {
		new StringBuilder().append("onPreLogin ").append(code);
		// Only the three register codes compared here install the follow-up listener; any other
		// code clears one left behind by an earlier attempt.
		if (code == R.string.register_account_repeate || code == R.string.register_account_change || code == R.string.register_mobile_binding) {
			ServiceProvider.setLoginListener(new AccountManagerFragment$5$1(this));
		} else {
			ServiceProvider.setLoginListener(null);
		}
	}

	@Override
	public final void onLoginCancel() {
		// Cancel takes the same exit path as a completed switch.
		Variables.finishActivitiesExcept(this.fragment.getHostActivity());
		this.fragment.enterDesktopDefault();
	}
}
