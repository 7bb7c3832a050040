/*
 * Persists the LED-notification checkbox under bt_notify_led in the setting preferences on each
 * change, and accepts the change by returning true.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

class SettingView$18 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$18(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		this.settingView.settings.edit()
				.putBoolean("bt_notify_led", ((Boolean) newValue).booleanValue()).commit();
		return true;
	}
}
