/*
 * Reply handler for the save-group request, built from the room in saveGroupToList. Each callback
 * lets NotifyGroupConfig act first, then runs a UI-thread step on the fragment:
 * ChatSettingFragment$9$1 after the config is applied, or ChatSettingFragment$9$2 for an error
 * reply, whose node is cast to Iq.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.NotifyGroupConfig;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$9 extends NotifyGroupConfig {
	final ChatSettingFragment fragment;
	ChatSettingFragment$9(ChatSettingFragment fragment, Room room) {
		super(room);
		this.fragment = fragment;
	}

	private void handleError(Iq iq){
		super.onErrorResponse(iq);
		this.fragment.runOnUiThread(new ChatSettingFragment$9$2(this, iq));
	}

	@Override
	public final void onConfigNotified(Iq iq) {
		super.onConfigNotified(iq);
		this.fragment.runOnUiThread(new ChatSettingFragment$9$1(this));
	}

	@Override
	public final void onErrorResponse(XMPPNode response) {
		Iq response2 = (Iq) response;
		super.onErrorResponse(response2);
		fragment.runOnUiThread(new ChatSettingFragment$9$2(this, response2));
	}
}
