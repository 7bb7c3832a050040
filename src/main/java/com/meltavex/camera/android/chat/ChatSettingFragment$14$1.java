/*
 * Reply handler for the quit-room request built in ChatSettingFragment$14. Each outcome first lets
 * QuitRoom's own handling run, then posts a runnable to the application handler. On success that
 * is ChatSettingFragment$14$1$1, which closes the screens; on an error reply, cast to Iq, it is
 * ChatSettingFragment$14$1$2, which reports the error.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QuitRoom;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$14$1 extends QuitRoom {
	final ChatSettingFragment$14 outer;
	private void handleError(Iq response) {
		super.onErrorResponse(response);
		RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$14$1$2(this, response));
	}

	@Override
	public final void onRoomQuit(Iq response) {
		super.onRoomQuit(response);
		RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$14$1$1(this));
	}

	@Override
	public final void onErrorResponse(XMPPNode response) {
		Iq response2 = (Iq) response;
		super.onErrorResponse(response2);
		RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$14$1$2(this, response2));
	}

	ChatSettingFragment$14$1(ChatSettingFragment$14 outer) {
		super();
		this.outer = outer;
	}
}
