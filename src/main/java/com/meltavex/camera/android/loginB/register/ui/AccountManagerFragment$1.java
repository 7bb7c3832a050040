/*
 * Handles taps on the account list. While the edit button shows 编辑, the trailing add entry opens a
 * login dialog with AccountManagerFragment$5 as callback, and any other row switches to that
 * stored account. The switch shows an overlay. For a password account it logs out, loads the
 * account from the account database into globals and asks ServiceProvider for login info through
 * AccountManagerFragment$3. For any other type it logs in through loginThirdParty with
 * AccountManagerFragment$4.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.login.LoginDialog;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class AccountManagerFragment$1 implements AdapterView.OnItemClickListener {
	private AccountManagerFragment fragment;

	AccountManagerFragment$1(AccountManagerFragment accountManagerFragment) {
		this.fragment = accountManagerFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Taps act only when the button reads 編輯's counterpart 编辑, the label
		// AccountManagerFragment$6 sets when leaving edit mode; while in edit mode every row tap
		// is ignored here.
		if (this.fragment.editButton.getText().toString().equals("编辑")) {
			// Positions are one above profileModels indexes: with two accounts plus the add entry
			// (size 3), position 3 is the add entry and position 1 selects profileModels.get(0).
			if (position == this.fragment.profileModels.size()) {
				OpLog.create("Ho").setAction("Ba").submit();
				 new LoginDialog(this.fragment.getHostActivity(), R.style.renren_dialog_theme, 0, this.fragment.getHostActivity(), new AccountManagerFragment$5(this.fragment), 2).show();
			} else {
				OpLog.create("Ho").setAction("Bb").submit();
				Methods.showToast(((ProfileModel) this.fragment.profileModels.get(position - 1)).user_name, false);
				ProfileModel profileModel = (ProfileModel) this.fragment.profileModels.get(position - 1);
				// The first stored account goes to AccountManagerFragment$3, which loads it again
				// when login info arrives.
				String lastAccount = ((ProfileModel) this.fragment.profileModels.get(0)).account;
				// Tapping the account already in use does nothing beyond the toast and the log
				// entry.
				if (Variables.user_id != profileModel.uid) {
					// Login type 0 needs the stored account and password; any other type needs
					// account, third-party token and open id.
					if (profileModel.loginType == 0) {
						if (TextUtils.isEmpty(profileModel.account) || TextUtils.isEmpty(profileModel.password)) {
							Methods.showToast("所切换账号出错，请重新添加", false);
						} else {
							this.fragment.showOverlay();
							AccountManagerFragment$3 loginListener = new AccountManagerFragment$3(this.fragment, lastAccount);
							LoginStatusListener loginStatusListener = loginListener;
							// Logout runs before loadAccount, so the globals loadAccount writes
							// for the new account are set after logout's reset.
							AccountManagerFragment.logout();
							if (this.fragment.loadAccount(profileModel.account)) {
								ServiceProvider.fetchLoginInfo(this.fragment.getHostActivity(), loginStatusListener);
							} else {
								Methods.showToast("切换失败，请重新添加", false);
								// The overlay is hidden here because no listener was started that
								// would hide it.
								this.fragment.hideOverlay();
							}
						}
					} else if (TextUtils.isEmpty(profileModel.account) || TextUtils.isEmpty(profileModel.thirdToken)
							|| TextUtils.isEmpty(profileModel.openId)) {
						Methods.showToast("所切换账号出错，请重新添加", false);
					} else {
						this.fragment.showOverlay();
						ServiceProvider.loginThirdParty(new AccountManagerFragment$4(this.fragment), false, profileModel.openId, profileModel.loginType, profileModel.thirdToken, this.fragment.getHostActivity());
					}
				}
			}
		}
	}
}
