/*
 * Shows or cancels one shared Toast kept in Variables.toastMessage, so each new message replaces
 * the previous text instead of stacking.
 */
package com.meltavex.camera.android.utils;

import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;

final class Methods$4 implements Runnable {

	private CharSequence message;
	private boolean isLong;

	Methods$4(CharSequence message, boolean isLong) {
		this.message = message;
		this.isLong = isLong;
	}

	@Override
	public final void run() {

		// The toast is created lazily with the application context; if that context is still null,
		// the run does nothing.
		if (Variables.toastMessage == null
				&& RenrenApplication.getContext() != null) {
			Variables.toastMessage = Toast.makeText(RenrenApplication
					.getContext().getApplicationContext(), "", Toast.LENGTH_LONG);
		}

		if (Variables.toastMessage != null) {
			// A null message cancels the toast rather than showing it.
			if (message == null) {
				Variables.toastMessage.cancel();
			} else {
				Variables.toastMessage.setText(message);
				Variables.toastMessage.setDuration(isLong ? Toast.LENGTH_LONG
						: Toast.LENGTH_SHORT);
				Variables.toastMessage.show();
			}
		}
	}
}
