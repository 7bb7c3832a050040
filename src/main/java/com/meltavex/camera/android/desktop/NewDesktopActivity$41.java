/*
 * Handles a login status callback for the desktop screen. On a response with no error, it logs the
 * account out, removes the stored account that matches the current email, and clears the email and
 * session id. When login finishes, it posts a UI-thread runnable that starts the account-setting
 * task.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.loginB.manager.AccountManager;
import com.meltavex.camera.android.loginB.register.ui.AccountManagerFragment;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewDesktopActivity$41 implements LoginStatusListener {
	final NewDesktopActivity desktopActivity;

	NewDesktopActivity$41(NewDesktopActivity activity) {
		this.desktopActivity = activity;
	}

	@Override
	public final void onLoginInfo(long code, String message, String detail) {
	}

	@Override
	public final void onLoginResponse(INetRequest request, JsonValue response) {
		if (Methods.noError(request, (JsonObject) response)) {
			AccountManagerFragment.logout();
			ProfileModel profileModel = new ProfileModel();
			profileModel.userEmail = Variables.userEmail;
			// The removal must come before the email is cleared, because the profile model is
			// built from the current value.
			AccountManager.removeAccount(profileModel);
			Variables.userEmail = "";
			Variables.sessionId = "";
		}
	}

	@Override
	public final void onLoginFinished() {
		this.desktopActivity.runOnUiThread(new NewDesktopActivity$41$1(this));
	}
}
