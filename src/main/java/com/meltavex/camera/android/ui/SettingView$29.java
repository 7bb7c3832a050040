/*
 * Receives the block-stranger state queried in SettingView.requestBlockStranger and posts it to
 * the application handler. There, SettingView$29$1 updates the saved setting and the checkbox.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetBlockStranger;

class SettingView$29 extends GetBlockStranger {
	final SettingView settingView;

	SettingView$29(SettingView settingView) {
		this.settingView = settingView;
	}

	@Override
	public final void setBlockStranger(boolean blocked) {
		RenrenApplication.getApplicationHandler().post(
				new SettingView$29$1(this, blocked));
	}
}
