/*
 * Keeps its enclosing login listener so that run can reach the fragment's host activity and start
 * an account task.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask;

/**
 * Starts LoginBSetRenrenAccountTask; it is posted through runOnUiThread by
 * AccountManagerFragment$4.
 */
class AccountManagerFragment$4$1 implements Runnable {
	final AccountManagerFragment$4 outer;

	AccountManagerFragment$4$1(AccountManagerFragment$4 accountManagerFragment_4) {
		this.outer = accountManagerFragment_4;
	}

	@Override
	public void run() {
		// Each run builds a new task, and its callback gets this runnable as its route back.
		new LoginBSetRenrenAccountTask(this.outer.fragment.getHostActivity(), new AccountManagerFragment$4$1$1(this)).execute(new Void[0]);
	}
}
