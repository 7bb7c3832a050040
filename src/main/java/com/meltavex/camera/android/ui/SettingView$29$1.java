/*
 * Runs on the application handler with the server's block-stranger answer. Blocked means chatting
 * with strangers is off, so it saves and shows the inverse of blocked under bt_chat_with_stranger.
 */
package com.meltavex.camera.android.ui;

class SettingView$29$1 implements Runnable {
	private SettingView$29 parentResponse;
	private boolean blocked;

	SettingView$29$1(SettingView$29 parent, boolean blocked) {
		this.parentResponse = parent;
		this.blocked = blocked;
	}

	@Override
	public void run() {
		if (!this.blocked) {
			this.parentResponse.settingView.settings.edit().putBoolean(
					"bt_chat_with_stranger", true).commit();
			this.parentResponse.settingView.chatWithStrangerPreference
					.setChecked(true);
			return;
		}
		this.parentResponse.settingView.settings.edit().putBoolean(
				"bt_chat_with_stranger", false).commit();
		this.parentResponse.settingView.chatWithStrangerPreference
				.setChecked(false);
	}
}
