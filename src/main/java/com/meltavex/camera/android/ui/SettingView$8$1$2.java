/*
 * Positive-button listener for the two-button update dialog. It opens the response's url as a web
 * page unless it is null or empty; the other button only closes the dialog.
 */
package com.meltavex.camera.android.ui;

import android.content.DialogInterface;

import com.meltavex.camera.android.utils.Methods;

class SettingView$8$1$2 implements DialogInterface.OnClickListener {
	private SettingView$8$1 parentRun;
	private String url;

	SettingView$8$1$2(SettingView$8$1 parent, String str) {
		this.parentRun = parent;
		this.url = str;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (this.url != null && !this.url.equals("")) {
			Methods.openWebPage(this.url, this.parentRun.parentResponse.settingView);
		}
	}
}
