/*
 * Change-password click handler that opens ChangePasswordFragment through
 * SettingView.onChangePasswordClick. It returns false, so the click is reported as not handled.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

class SettingView$25 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$25(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		SettingView.onChangePasswordClick(this.settingView, p1);
		return false;
	}
}
