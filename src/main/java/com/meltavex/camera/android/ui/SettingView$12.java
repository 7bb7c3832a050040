/*
 * Help click handler that inflates the help layout and shows it in an alert dialog with an OK
 * button. The dialog is built once and cached in SettingView.aboutDialog, so later clicks reuse
 * it.
 */
package com.meltavex.camera.android.ui;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class SettingView$12 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$12(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		// A fresh view is inflated on every click, but only the first one is ever used, because
		// the builder below runs only while aboutDialog is null.
		View aboutView = ((LayoutInflater) this.settingView.getSystemService("layout_inflater")).inflate(
                R.layout.help_setting_view, null);
		if (this.settingView.aboutDialog == null) {
			this.settingView.aboutDialog = new AlertDialog.Builder(
                    this.settingView)
                    .setIcon(R.drawable.common_icon)
                    .setTitle(RenrenApplication.getContext().getResources().getString(R.string.more_design_help_header))
                    .setView(aboutView)
					.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.common_ok),
							new SettingView$12$1(this)).create();
		}
		this.settingView.aboutDialog.show();
		return true;
	}
}
