/*
 * Cancel listener for the version-check progress dialog. Cancelling that dialog obtains the HTTP
 * provider wrapper and switches HttpManager debug mode on.
 */
package com.meltavex.camera.android.ui;

import android.content.DialogInterface;

import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

class SettingView$7 implements DialogInterface.OnCancelListener {
	private SettingView settingView;

	SettingView$7(SettingView settingView2) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		HttpProviderWrapper.getInstance();
		HttpManager.setDebugEnabled(true);
	}
}
