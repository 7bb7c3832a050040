/*
 * Keeps its enclosing login listener so that run can reach the fragment's host activity and start
 * an account task.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask;

/**
 * Starts LoginBSetRenrenAccountTask; it is posted through runOnUiThread by
 * AccountManagerFragment$3.
 */
class AccountManagerFragment$3$1 implements Runnable {
	final AccountManagerFragment$3 outer;

	AccountManagerFragment$3$1(AccountManagerFragment$3 accountManagerFragment_3) {
		this.outer = accountManagerFragment_3;
	}

	@Override
	public void run() {
		// Each run builds a new task, and its callback gets this runnable as its route back.
		new LoginBSetRenrenAccountTask(this.outer.fragment.getHostActivity(), new AccountManagerFragment$3$1$1(this)).execute(new Void[0]);
	}
}
