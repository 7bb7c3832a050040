/*
 * Positive-button listener for the single-button update dialog. It opens the url from the response
 * as a web page, and does nothing when the url is null or empty.
 */
package com.meltavex.camera.android.ui;

import android.content.DialogInterface;

import com.meltavex.camera.android.utils.Methods;

class SettingView$8$1$1 implements DialogInterface.OnClickListener {
	private SettingView$8$1 parentRun;
	private String url;

	SettingView$8$1$1(SettingView$8$1 parent, String str) {
		this.parentRun = parent;
		this.url = str;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.url != null && !this.url.equals("")) {
			Methods.openWebPage(this.url, this.parentRun.parentResponse.settingView);
		}
	}
}
