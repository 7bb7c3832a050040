/*
 * Message that carries the block-stranger Iq request, with SettingView$30 as its response handler,
 * and also watches its send status. Statuses 3 and 5 roll the setting back to previousState
 * through SettingView$31$1; every other status is ignored.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class SettingView$31 extends IqNodeMessage {
	final SettingView settingView;
	final boolean previousState;

	SettingView$31(SettingView settingView, Iq xmppNode,
			ResponseActionHandler handler, boolean previousState) {
		super(xmppNode, handler);
		this.settingView = settingView;
		this.previousState = previousState;
	}

	@Override
	public void onStatusChanged(int status) {
		switch (status) {
		case 3:
		case 5:
			RenrenApplication.getApplicationHandler().post(
					new SettingView$31$1(this));
			break;
		default:
			break;
		}
	}
}
