/*
 * Quit-room message that watches the delivery status, separately from the reply handler
 * ChatSettingFragment$14$1. Statuses 3 and 5 post ChatSettingFragment$14$2$1 to the application
 * handler to clear the overlay and notify the user; every other status is ignored.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$14$2 extends IqNodeMessage {
	final ChatSettingFragment$14 outer;

	ChatSettingFragment$14$2(ChatSettingFragment$14 outer, Iq iq,
			ResponseActionHandler handler) {
		super(iq, handler);
		this.outer = outer;
	}
	@Override
	public void onStatusChanged(int status) {
		switch (status) {
		case 3:
		case 5:
			RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$14$2$1(this));
			break;
		default:
			break;
		}
	}
}
