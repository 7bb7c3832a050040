/*
 * Feedback click handler. It gathers the access token, device model, SDK level, OS release and app
 * version, and builds a feedback page URL from them. It then opens that URL in a web view fragment
 * hosted by TerminalIAcitvity and logs a page-dispatch statistics event.
 */
package com.meltavex.camera.android.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class SettingView$13 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$13(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String accessToken = Variables.accessToken;
		String mode = Build.MODEL;
		int api = Build.VERSION.SDK_INT;
		String systemVersion = Build.VERSION.RELEASE;
		String versionCode = AppConfig.getVersion();
		Bundle complainParams = new Bundle();
		complainParams.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string
                .roots_back));
		complainParams.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string
                .more_help_and_feedback));
		// Each value goes through Uri.encode so spaces or symbols cannot break the query. For
		// example, model Pixel 5 with SDK 30 and release 11 becomes the mode value
		// Pixel%205-30-11.
		complainParams.putString("url", "http://3g.example/ep.do?c=8000097&sid=" + Uri.encode(accessToken) + "&mode=" + Uri.encode(mode
                + "-" + api + "-" + systemVersion) + "&ver=" + Uri.encode(versionCode) + "&stage=client&device=android");
		TerminalIAcitvity.launch(this.settingView,
				BaseWebViewFragment.class, complainParams);
		StatisticsLog.PAGE_DISPATH
				.createBuilder()
				.setActionType(1)
				.setPageId("510").commit();
		return true;
	}
}
