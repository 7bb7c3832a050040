/*
 * Sends the user back to the desktop screen, marked as a session-key failure, and flags a pending
 * re-login.
 */
package com.meltavex.camera.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.desktop.NewDesktopActivity;

final class Methods$3 implements Runnable {
	private Activity activity;

	Methods$3(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent in = new Intent(activity, NewDesktopActivity.class);
		in.putExtra("is_session_key_failure", true);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(in);
		// The caller is finished only when it is not the desktop itself, so the desktop that was
		// just brought forward stays open.
		if (!(activity instanceof NewDesktopActivity)) {
			activity.finish();
		}
		Methods.reLoginPending.set(true);
	}
}
