/*
 * About click handler. It inflates the about layout, appends the app version name to its version
 * text, and shows the result in a new alert dialog with a single acknowledge button.
 */
package com.meltavex.camera.android.ui;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;

class SettingView$6 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$6(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		View aboutView = LayoutInflater.from(this.settingView).inflate(
				R.layout.about, null);
		TextView version = (TextView) aboutView.findViewById(R.id.about_version);
		// The layout's own text is kept as a prefix, so a label Version with version name X reads
		// Version X.
		version.setText(version.getText() + " "
				+ AppConfig.getVersionName());
		// A new dialog is built on every click, unlike the help dialog, which is cached.
		new AlertDialog.Builder(this.settingView)
                .setIcon(R.drawable.common_icon_alt)
				.setTitle(RenrenApplication.getContext().getResources().getString(R.string.about_app))
                .setView(aboutView)
				.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.about_i_know),
						new SettingView$6$1(this)).show();
		return true;
	}
}
