/*
 * Request message used by onCreateView for the room-info and group-config queries. After the base
 * status handling, status 6 reloads the room from storage on the thread that reports the status
 * and then runs ChatSettingFragment$ReloadUI on the UI thread. When room is null nothing is
 * reloaded.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$ReloadNodeMessage extends IqNodeMessage{

	private ChatSettingFragment fragment;
	ChatSettingFragment$ReloadNodeMessage(ChatSettingFragment fragment, Iq iq,
			ResponseActionHandler respActionHandler) {
		super(iq, respActionHandler);
		this.fragment = fragment;
	}

	@Override
	public void onStatusChanged(int status) {
		super.onStatusChanged(status);
		switch (status) {
		case 6:
			if(fragment.room !=null){
				fragment.room.reload();
				fragment.runOnUiThread(new ChatSettingFragment$ReloadUI(fragment));
			}
			break;
		default:
			break;
		}
	}
}
