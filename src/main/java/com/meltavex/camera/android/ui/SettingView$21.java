/*
 * Contact-upload checkbox handler. It saves the new value under isContactUpload, writes a trace
 * entry, and shows a toast saying whether upload was turned on or off.
 */
package com.meltavex.camera.android.ui;

import android.preference.Preference;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class SettingView$21 implements Preference.OnPreferenceChangeListener {
	private SettingView settingView;

	SettingView$21(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceChange(Preference p1, Object newValue) {
		this.settingView.settings.edit()
				.putBoolean("isContactUpload", ((Boolean) newValue).booleanValue()).commit();
		Methods.logTrace(null, "setting", "CHANGED---" + (Boolean) newValue);
		// True picks the upload-opened message and false picks the upload-closed message.
		if (((Boolean) newValue).booleanValue()) {
			Methods.showToast(R.string.setting_upload_contact_open, false);
		} else {
			Methods.showToast(R.string.setting_upload_contact_close, false);
		}
		return true;
	}
}
