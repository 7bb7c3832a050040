/*
 * Keeps its enclosing listener so that run can start an account task for the fragment's host
 * activity.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask;

/**
 * Starts LoginBSetRenrenAccountTask; it is posted through runOnUiThread by
 * AccountManagerFragment$5$1.
 */
class AccountManagerFragment$5$1$1 implements Runnable {
	final AccountManagerFragment$5$1 outer;

	AccountManagerFragment$5$1$1(AccountManagerFragment$5$1 accountManagerFragment_5_1) {
		this.outer = accountManagerFragment_5_1;
	}

	@Override
	public void run() {
		// The fragment is two links away, through $5$1 and then $5, and each run starts a new task
		// whose callback gets this runnable.
		new LoginBSetRenrenAccountTask(this.outer.outer.fragment.getHostActivity(), new AccountManagerFragment$5$1$1$1(this)).execute(new Void[0]);
	}
}
