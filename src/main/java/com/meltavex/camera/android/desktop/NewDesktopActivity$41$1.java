/*
 * Runs on the UI thread once the login status listener finishes, starting the account-setting task
 * with a follow-up callback and no arguments.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.loginB.LoginBSetRenrenAccountTask;

class NewDesktopActivity$41$1 implements Runnable {
	final NewDesktopActivity$41 listener;

	NewDesktopActivity$41$1(NewDesktopActivity$41 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		new LoginBSetRenrenAccountTask(listener.desktopActivity,
				new NewDesktopActivity$41$1$1(this)).execute(new Void[0]);
	}
}
