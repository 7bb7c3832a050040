/*
 * Login status listener for the desktop. A finished login posts the account-setting task to the UI
 * thread. A successful login response logs out and removes the current account from the account
 * manager. Login info callbacks are ignored.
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

 class NewDesktopActivity$39 implements LoginStatusListener {
    final NewDesktopActivity activity;

    NewDesktopActivity$39(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltavex.camera.android.loginfree.LoginStatusListener
    public final void onLoginFinished() {
        // The task is created and executed on the UI thread rather than inside this callback.
        this.activity.runOnUiThread(new NewDesktopActivity$39$1(this));
    }

    @Override // com.meltavex.camera.android.loginfree.LoginStatusListener
    public final void onLoginResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            AccountManagerFragment.logout();
            // A new model that carries only the account name is what removeAccount receives to
            // identify the account.
            ProfileModel profileModel = new ProfileModel();
            profileModel.userAccountName = Variables.userAccountName;
            AccountManager.removeAccount(profileModel);
            // The name is cleared only after the model has copied it; clearing it first would pass
            // an empty name to removeAccount.
            Variables.userAccountName = "";
            Variables.accessToken = "";
        }
    }

    @Override // com.meltavex.camera.android.loginfree.LoginStatusListener
    public final void onLoginInfo(long errorCode, String errorMsg, String url) {
    }
}
