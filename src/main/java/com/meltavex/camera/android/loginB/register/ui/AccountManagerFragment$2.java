/*
 * Deletes an account chosen in edit mode. When the deleted entry is the account in use, it first
 * switches to a neighbouring stored account, using the same checks and listeners as a tap switch.
 * If no other stored account remains, it runs the fragment's local-state reset instead of a full
 * logout. In every case the entry is then removed from AccountManager and from profileModels, and
 * the adapter is told to redraw.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.text.TextUtils;

import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.loginB.manager.AccountManager;
import com.meltavex.camera.android.loginB.register.adapter.AccountManagerAdapter$OnDeleteAccountListener;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.news.DelayRequestHelper$Singleton;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.BadgeUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;

class AccountManagerFragment$2 implements AccountManagerAdapter$OnDeleteAccountListener {
	private AccountManagerFragment fragment;

	AccountManagerFragment$2(AccountManagerFragment accountManagerFragment) {
		this.fragment = accountManagerFragment;
	}

	@Override
	public final void onDeleteAccount(int i) {

		Methods.showToast("删除" + ((ProfileModel) this.fragment.profileModels.get(i)).user_name, false);
		if (Variables.user_id == ((ProfileModel) this.fragment.profileModels.get(i)).uid) {
			// Size counts the trailing add entry, so more than 2 means at least one other real
			// account is left to switch to.
			if (this.fragment.profileModels.size() > 2) {
				OpLog.create("Ho").setAction("Bb").submit();
				// The account switched to is the one right after the deleted index, or the one before it
				// when the deleted entry is the last real account.
				int switchIndex = i + 1 < this.fragment.profileModels.size() - 1 ? i + 1 : i - 1;
				// With three accounts plus the add entry (size 4), deleting index 0 gives 1 < 3
				// and switches to index 1. Deleting index 2 gives 3 < 3, which is false, so it
				// switches to index 1.
				ProfileModel profileModel = (ProfileModel) this.fragment.profileModels.get(switchIndex);
				String lastAccount = ((ProfileModel) this.fragment.profileModels.get(0)).account;
				// If the chosen neighbour has the current uid, no switch is started and only the
				// removal below runs.
				if (Variables.user_id != profileModel.uid) {
					if (profileModel.loginType == 0) {
						if (TextUtils.isEmpty(profileModel.account) || TextUtils.isEmpty(profileModel.password)) {
							Methods.showToast("所切换账号出错，请重新添加", false);
						} else {
							this.fragment.showOverlay();
							AccountManagerFragment$3 loginListener = new AccountManagerFragment$3(this.fragment, lastAccount);
							LoginStatusListener loginStatusListener = loginListener;
							// As in a tap switch, logout must run before loadAccount writes the
							// new account into the globals.
							AccountManagerFragment.logout();
							if (this.fragment.loadAccount(profileModel.account)) {
								ServiceProvider.fetchLoginInfo(this.fragment.getHostActivity(), loginStatusListener);
							} else {
								Methods.showToast("切换失败，请重新添加", false);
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
			} else {
				// Only the deleted current account remains, so these are the same steps as
				// resetLocalState, a subset of what logout does.
				LiveInfoHelper.Instance.destroy();
				LikePkgManager.clear();
				SharedPrefHelper.putInt2("mfriend_count_key", -1);
				ThemeManager.getInstance().applyTheme("com.meltavex.camera.android");
				DelayRequestHelper$Singleton.instance.init();
				SettingManager.getInstance().setThirdLoginHeadUrl("");
				SettingManager.getInstance().setThirdLoginType(-1);
				NewsfeedInsertUtil.allowMobileDownload = false;
				DesktopService.getInstance().handleLogout(this.fragment.getHostActivity());
				BadgeUtils.setBadgeCount(this.fragment.getHostActivity(), 0);
			}
		}
		// Removal by index i comes after the switch has been started. The switch holds its own
		// ProfileModel reference, so shrinking the list does not change which account it uses.
		AccountManager.removeAccount((ProfileModel) this.fragment.profileModels.get(i));
		this.fragment.profileModels.remove(i);
		this.fragment.adapter.notifyDataSetChanged();
	}
}
