/*
 * Persists the sleep-mode notification checkbox under bt_notify_sleep_mode on every change,
 * committing at once, and accepts the change so the checkbox updates.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

class SettingView$22 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$22(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		this.settingView.settings.edit()
				.putBoolean("bt_notify_sleep_mode", ((Boolean) newValue).booleanValue()).commit();
		return true;
	}
}
