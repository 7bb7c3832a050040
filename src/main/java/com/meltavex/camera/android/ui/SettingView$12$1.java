/*
 * Help dialog's OK-button listener. Its onClick does nothing, so pressing OK just dismisses the
 * dialog, as AlertDialog does by default.
 */
package com.meltavex.camera.android.ui;

import android.content.DialogInterface;

class SettingView$12$1 implements DialogInterface.OnClickListener {
	private SettingView$12 parentClick;

	SettingView$12$1(SettingView$12 parent) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
