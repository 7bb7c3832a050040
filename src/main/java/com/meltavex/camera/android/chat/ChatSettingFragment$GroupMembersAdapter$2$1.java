/*
 * Reply handler for the kick request that ChatSettingFragment$GroupMembersAdapter$2 builds for one
 * member of the fragment's room. On success KickSomeone's own handling runs first, then
 * ChatSettingFragment$GroupMembersAdapter$2$1$1 is posted to clear the overlay. An error reply is
 * cast to Iq and passed to the superclass, then ChatSettingFragment$GroupMembersAdapter$2$1$2
 * shows the error. Both runnables are posted to the application handler, and the member grid is
 * not redrawn here.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.KickSomeone;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

import java.util.List;

class ChatSettingFragment$GroupMembersAdapter$2$1 extends KickSomeone {
	final ChatSettingFragment$GroupMembersAdapter$2 outer;

	ChatSettingFragment$GroupMembersAdapter$2$1(
			ChatSettingFragment$GroupMembersAdapter$2 outer, Room room,
			List<String> userIds) {
		super(room, userIds);
		this.outer = outer;
	}

	private void handleError(Iq response) {
		super.onErrorResponse(response);
		RenrenApplication.getApplicationHandler().post(
				new ChatSettingFragment$GroupMembersAdapter$2$1$2(this,
						response));
	}

	@Override
	public final void onKicked(Iq response) {
		super.onKicked(response);
		RenrenApplication.getApplicationHandler().post(
				new ChatSettingFragment$GroupMembersAdapter$2$1$1(this));
	}

	@Override
	public final void onErrorResponse(XMPPNode response) {
		Iq response2 = (Iq) response;
		super.onErrorResponse(response2);
		RenrenApplication.getApplicationHandler().post(
				new ChatSettingFragment$GroupMembersAdapter$2$1$2(this,
						response2));
	}
}
