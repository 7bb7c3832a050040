/*
 * Saves the notification master switch under bt_notify in the setting preferences. When it is
 * switched off, it also increments the action-log counter for key 10128.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

import com.meltavex.camera.android.utils.Methods;

class SettingView$15 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$15(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		this.settingView.settings.edit().putBoolean("bt_notify", ((Boolean) newValue).booleanValue())
				.commit();
		if (!((Boolean) newValue).booleanValue()) {
			Methods.incrementActionLogKey("10128");
		}
		return true;
	}
}
