/*
 * Click handler for the clear-cache preference. It shows a progress dialog, then starts the
 * background task that empties the picture store, the audio cache and the image cache.
 */
package com.meltavex.camera.android.ui;

import android.app.ProgressDialog;
import android.preference.Preference;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class SettingView$1 implements Preference.OnPreferenceClickListener {
	private SettingView settingView;

	SettingView$1(SettingView settingView2) {
		this.settingView = settingView2;
	}

	@Override
	public boolean onPreferenceClick(Preference p1) {
		// Stored on the activity so ClearPicDaoAsyncTask can dismiss it once clearing finishes.
		this.settingView.cleanCacheDialog = new ProgressDialog(this.settingView);
		this.settingView.cleanCacheDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string
                .setting_cleaning_is_cleaning));
		this.settingView.cleanCacheDialog.show();
		new SettingView$ClearPicDaoAsyncTask(this.settingView, (byte) 0).execute(new Void[]{null});
		return true;
	}
}
