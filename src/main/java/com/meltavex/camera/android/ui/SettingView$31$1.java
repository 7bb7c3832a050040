/*
 * Runs on the application handler when the block request message reports status 3 or 5. It
 * restores previousState in both the saved setting and the checkbox.
 */
package com.meltavex.camera.android.ui;

class SettingView$31$1 implements Runnable {
	private SettingView$31 parentAction;

	SettingView$31$1(SettingView$31 parent) {
		this.parentAction = parent;
	}

	@Override
	public void run() {
		this.parentAction.settingView.settings.edit().putBoolean(
				"bt_chat_with_stranger",
				this.parentAction.previousState).commit();
		this.parentAction.settingView.chatWithStrangerPreference
				.setChecked(this.parentAction.previousState);
	}
}
