/*
 * Runs on the UI thread after SettingView$27 has parsed the response, copying the
 * specialAttentionEnabled flag onto the special-attention checkbox.
 */
package com.meltavex.camera.android.ui;

class SettingView$27$1 implements Runnable {
	private SettingView$27 parentResponse;

	SettingView$27$1(SettingView$27 parent) {
		this.parentResponse = parent;
	}

	@Override
	public void run() {
		this.parentResponse.settingView.specialAttentionPreference
				.setChecked(this.parentResponse.settingView.specialAttentionEnabled);
	}
}
