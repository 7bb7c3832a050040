/*
 * Reply handler for the room-info query that onCreateView sends for group chats. A successful
 * reply is left entirely to QueryRoomInfo. An error reply, cast to Iq, is passed to the superclass
 * first and then reported by posting ChatSettingFragment$5$1 to the application handler.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$5 extends QueryRoomInfo {
	private ChatSettingFragment fragment;

	ChatSettingFragment$5(ChatSettingFragment fragment) {
		super();
	}

	private void handleError(Iq response) {
		super.onErrorResponse(response);
		RenrenApplication.getApplicationHandler().post(
				new ChatSettingFragment$5$1(this, response));
	}

	@Override
	public final void onRoomInfoReceived(Iq response) {
		super.onRoomInfoReceived(response);
	}

	@Override
	public final void onErrorResponse(XMPPNode response) {
		Iq response2 = (Iq) response;
		super.onErrorResponse(response2);
		RenrenApplication.getApplicationHandler().post(
				new ChatSettingFragment$5$1(this, response2));
	}
}
