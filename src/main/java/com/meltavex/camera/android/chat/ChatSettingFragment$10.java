/*
 * Message for the save-group request that reacts only to statuses 3 and 5. For those it hands
 * ChatSettingFragment$10$1 to the fragment's UI thread, which undoes the busy state set when
 * ChatSettingFragment$11 sent the message. Every other status is ignored.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$10 extends IqNodeMessage {
	final ChatSettingFragment fragment;

	ChatSettingFragment$10(ChatSettingFragment fragment, Iq iq,
			ResponseActionHandler handler) {
		super(iq, handler);
		this.fragment = fragment;
	}
	@Override
	public void onStatusChanged(int status) {
		switch (status) {
		case 3:
		case 5:
			fragment.runOnUiThread(new ChatSettingFragment$10$1(this));
			break;
		default:
			break;
		}
	}
}
