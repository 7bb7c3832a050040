/*
 * Click handler for the cancel-attention preference. It opens ShiledFriendFragement from the
 * settings activity and reports the click as handled.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

import com.meltavex.camera.android.friends.ShiledFriendFragement;

class SettingView$9 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$9(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		ShiledFriendFragement.show(this.settingView);
		return true;
	}
}
