/*
 * Runs on the application handler after the block request succeeds. It saves the requested allowed
 * value under bt_chat_with_stranger and checks the checkbox to match.
 */
package com.meltavex.camera.android.ui;

class SettingView$30$1 implements Runnable {
	private SettingView$30 parentAction;

	SettingView$30$1(SettingView$30 parent) {
		this.parentAction = parent;
	}

	@Override
	public void run() {
		this.parentAction.settingView.settings.edit().putBoolean(
				"bt_chat_with_stranger", this.parentAction.allowed).commit();
		this.parentAction.settingView.chatWithStrangerPreference
				.setChecked(this.parentAction.allowed);
	}
}
