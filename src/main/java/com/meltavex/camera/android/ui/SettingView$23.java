/*
 * Special-attention checkbox handler. It forwards the new value to
 * SettingView.updateSpecialSettingState, which sends it to the server; SettingView$28 later
 * reverts the checkbox if that fails.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

class SettingView$23 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$23(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		SettingView.updateSpecialSettingState(this.settingView, ((Boolean) newValue).booleanValue());
		return true;
	}
}
