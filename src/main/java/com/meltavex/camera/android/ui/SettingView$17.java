/*
 * Persists the vibrate-on-notification checkbox under bt_notify_vibrate on each change. Returning
 * true lets the preference framework apply the new checked state.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

class SettingView$17 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$17(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		this.settingView.settings
				.edit()
				.putBoolean("bt_notify_vibrate",
						((Boolean) newValue).booleanValue()).commit();
		return true;
	}
}
