/*
 * Response action for the block-stranger update built in SettingView.updateChatWithStranger. Each
 * path first runs the SetBlockStranger handling, then posts a runnable to the application handler.
 * Success applies the requested value through SettingView$30$1, and an error restores the previous
 * one through SettingView$30$2.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class SettingView$30 extends SetBlockStranger {
	final SettingView settingView;
	final boolean allowed;
	final boolean previousState;

	SettingView$30(SettingView settingView, boolean allowed, boolean previousState) {
		this.settingView = settingView;
		this.allowed = allowed;
		this.previousState = previousState;
	}

	/**
	 * Rollback path for an Iq error response. It runs the superclass error handling, then posts
	 * SettingView$30$2 to restore the previous state.
	 */
	private void onBlockFailed(Iq response) {
		super.onErrorResponse(response);
		RenrenApplication.getApplicationHandler().post(
				new SettingView$30$2(this));
	}

	@Override
	public final void applyBlockValue(Iq response) {
		super.applyBlockValue(response);
		RenrenApplication.getApplicationHandler().post(
				new SettingView$30$1(this));
	}

	@Override
	public final void onErrorResponse(XMPPNode xmppNode) {
		super.onErrorResponse(xmppNode);
		RenrenApplication.getApplicationHandler().post(
				new SettingView$30$2(this));
	}
}
