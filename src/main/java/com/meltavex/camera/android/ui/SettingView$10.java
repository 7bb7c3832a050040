/*
 * Check-for-update click handler. It shows the progress dialog it was given, then asks
 * ServiceProvider for update info using the callback that SettingView.onCreate builds, a
 * SettingView$8 that wraps that same dialog.
 */
package com.meltavex.camera.android.ui;

import android.app.ProgressDialog;
import android.preference.Preference;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

class SettingView$10 implements Preference.OnPreferenceClickListener {
	private ProgressDialog dialog;
	private INetResponse response;
	private SettingView settingView;

	SettingView$10(SettingView settingView2, ProgressDialog dialog,
			INetResponse response) {
		this.dialog = dialog;
		this.response = response;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		this.dialog.show();
		ServiceProvider.getUpdateInfo(0, this.response, "", false);
		return true;
	}
}
