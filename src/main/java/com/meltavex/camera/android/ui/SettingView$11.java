/*
 * Click handler for the debug preference, which SettingView.onCreate attaches only in debug mode.
 * It opens DebugManagerActivity from the settings screen.
 */
package com.meltavex.camera.android.ui;

import android.content.Intent;
import android.preference.Preference;

import com.meltavex.camera.android.debugtools.DebugManagerActivity;

class SettingView$11 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$11(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		Intent intent = new Intent(this.settingView,
				DebugManagerActivity.class);
		this.settingView.startActivity(intent);
		return true;
	}
}
