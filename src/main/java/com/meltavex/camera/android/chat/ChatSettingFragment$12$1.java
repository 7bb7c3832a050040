/*
 * Reply handler for the server-side delete-session request started by ChatSettingFragment$12. On
 * success it lets DeleteSession act first, reloads the contact or the room from storage according
 * to the fragment's message source, then posts ChatSettingFragment$12$1$1 to the UI thread. On an
 * error reply it posts ChatSettingFragment$12$1$2, which hides the overlay and shows the error.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$12$1 extends DeleteSession {
	final ChatSettingFragment$12 outer;
	final long chatId;
	ChatSettingFragment$12$1(ChatSettingFragment$12 outer, String userId,
			MessageSource source, String maxMsgId, long chatId) {
		super(userId, source, maxMsgId);
		this.outer = outer;
		this.chatId = chatId;
	}

	private void handleError(Iq response) {
		super.onErrorResponse(response);
		this.outer.fragment.runOnUiThread(new ChatSettingFragment$12$1$2(this, response));
	}

	@Override
	public final void onSessionDeleted(Iq response) {
		super.onSessionDeleted(response);
		// Any source other than SINGLE is treated as a group, so room must be set in that case.
		if(this.outer.fragment.messageSource == MessageSource.SINGLE) {
			this.outer.fragment.contact.reload();
		} else {
			this.outer.fragment.room.reload();
		}
		this.outer.fragment.runOnUiThread(new ChatSettingFragment$12$1$1(this));
	}

	@Override
	public final void onErrorResponse(XMPPNode response) {
		// The error node is expected to be an Iq; any other node type throws ClassCastException
		// here.
		Iq response2 = (Iq) response;
		super.onErrorResponse(response2);
		this.outer.fragment.runOnUiThread(new ChatSettingFragment$12$1$2(this, response2));
	}
}
