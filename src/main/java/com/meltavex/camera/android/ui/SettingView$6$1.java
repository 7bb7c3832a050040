/*
 * About dialog's button listener. Its onClick does nothing, so the button just lets AlertDialog
 * dismiss itself.
 */
package com.meltavex.camera.android.ui;

import android.content.DialogInterface;

class SettingView$6$1 implements DialogInterface.OnClickListener {
	private SettingView$6 parentClick;

	SettingView$6$1(SettingView$6 parent) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
