/*
 * Auto-refresh handler. It copies each Boolean value into the global Variables.showFeedFlag and
 * returns true, so the checkbox keeps its normal persistence.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

import com.meltavex.camera.android.utils.Variables;

class SettingView$5 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$5(SettingView settingView2) {
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		if (newValue instanceof Boolean) {
			Variables.showFeedFlag = ((Boolean) newValue).booleanValue();
		}
		return true;
	}
}
