/*
 * Completion callback for the account-setting task after an add-account login: it reaches the
 * fragment through three enclosing objects, asks Variables to finish the activities other than the
 * host, and opens the default desktop screen.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask;
import com.meltavex.camera.android.utils.Variables;

class AccountManagerFragment$5$1$1$1 implements LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask {
	private AccountManagerFragment$5$1$1 outer;

	AccountManagerFragment$5$1$1$1(AccountManagerFragment$5$1$1 accountManagerFragment_5_1_1) {
		this.outer = accountManagerFragment_5_1_1;
	}

	@Override
	public final void onLoginSetComplete() {
		Variables.finishActivitiesExcept(this.outer.outer.outer.fragment.getHostActivity());
		this.outer.outer.outer.fragment.enterDesktopDefault();
	}
}
