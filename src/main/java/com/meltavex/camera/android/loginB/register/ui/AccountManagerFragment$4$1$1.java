/*
 * Completion callback for the account-setting task after a third-party switch: it reaches the
 * fragment through two enclosing objects, asks Variables to finish the activities other than the
 * host, and opens the default desktop screen.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask;
import com.meltavex.camera.android.utils.Variables;

class AccountManagerFragment$4$1$1 implements LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask {
	private AccountManagerFragment$4$1 outer;

	AccountManagerFragment$4$1$1(AccountManagerFragment$4$1 accountManagerFragment_4_1) {
		this.outer = accountManagerFragment_4_1;
	}

	@Override
	public final void onLoginSetComplete() {
		Variables.finishActivitiesExcept(this.outer.outer.fragment.getHostActivity());
		this.outer.outer.fragment.enterDesktopDefault();
	}
}
