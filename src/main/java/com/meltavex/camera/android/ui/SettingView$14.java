/*
 * Screen-brightness click handler that builds a new brightness dialog from the activity's
 * BrightnessSetting on each click and shows it.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

class SettingView$14 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$14(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		this.settingView.brightnessSetting.createBrightnessDialog().show();
		return true;
	}
}
