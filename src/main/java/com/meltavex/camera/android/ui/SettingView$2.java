/*
 * Change handler for the clean-cache-on-exit checkbox. It keeps the checkbox and the
 * bt_on_exit_clean_cache entry in step by hand.
 */
package com.meltavex.camera.android.ui;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

class SettingView$2 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;
	private CheckBoxPreference checkBoxPreference;

	SettingView$2(SettingView settingView2, CheckBoxPreference checkBoxPreference) {
		this.settingView = settingView2;
		this.checkBoxPreference = checkBoxPreference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Values that are not Boolean are ignored. Returning false stops the framework from
		// applying the value, so only this explicit setChecked and commit take effect.
		if (newValue instanceof Boolean) {
			this.checkBoxPreference.setChecked(((Boolean) newValue).booleanValue());
			this.settingView.settings.edit().putBoolean("bt_on_exit_clean_cache",
					((Boolean) newValue).booleanValue()).commit();
		}
		// 不让setting自动设置
		return false;
	}
}
