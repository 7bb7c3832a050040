/*
 * Runs on the UI thread after a special-attention update. On failure, it sets the checkbox back to
 * the opposite of the requested value and shows a toast.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class SettingView$28$1 implements Runnable {
	private SettingView$28 parentResponse;

	SettingView$28$1(SettingView$28 parent) {
		this.parentResponse = parent;
	}

	@Override
	public void run() {
		if (!this.parentResponse.settingView.requestSucceeded) {
			this.parentResponse.settingView.specialAttentionPreference
					.setChecked(!this.parentResponse.enabled);
			// Error codes -99 and -97 get the network-error toast; any other code gets the
			// forwarding-failed string.
			if (this.parentResponse.settingView.errorCode == -99
					|| this.parentResponse.settingView.errorCode == -97) {
				Methods.showToastByNetworkError();
			} else {
				Methods.showToast(
						this.parentResponse.settingView
								.getString(R.string.setting_forwrar_failed),
						false);
			}
		}
	}
}
