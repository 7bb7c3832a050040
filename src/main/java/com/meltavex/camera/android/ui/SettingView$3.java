/*
 * Ringtone click handler. It opens the system ringtone picker preselected with the saved sound, or
 * with the device's default notification sound if none is saved. The result comes back in
 * SettingView.onActivityResult with request code 0.
 */
package com.meltavex.camera.android.ui;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;
import android.text.TextUtils;

class SettingView$3 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$3(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
		intent.putExtra("android.intent.extra.ringtone.TYPE", 7);
		String sUri = this.settingView.settings
				.getString("bt_notify_sound_uri", null);
		if (TextUtils.isEmpty(sUri)) {
			Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
					this.settingView, 2);
			if (defaultRingtoneUri != null) {
				intent.putExtra("android.intent.extra.ringtone.EXISTING_URI",
						defaultRingtoneUri);
			}
		} else {
			intent.putExtra("android.intent.extra.ringtone.EXISTING_URI",
					Uri.parse(sUri));
		}
		this.settingView.startActivityForResult(intent, 0);
		return false;
	}
}
