/*
 * Confirm-button listener of the clear-history dialog. It reads the chat id and the highest
 * message id from the contact or the room, depending on the message source. When that message id
 * is 0 it only clears local history. Otherwise it sends a delete-session request to the server,
 * with ChatSettingFragment$12$1 handling the reply.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class ChatSettingFragment$12 implements View.OnClickListener{
	final ChatSettingFragment fragment;

	ChatSettingFragment$12(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		String userId =null;
		Long hideId =null;
		if (this.fragment.messageSource==MessageSource.SINGLE) {
			userId = this.fragment.contact.userId;
			hideId =this.fragment.contact.maxMsgId;
		}else if (this.fragment.messageSource==MessageSource.GROUP) {
			userId = this.fragment.room.roomId;
			hideId =this.fragment.room.maxMsgId;
		}
		// Requires a numeric id from one of the two branches above; parseLong throws
		// NumberFormatException otherwise.
		long chatId = Long.parseLong(userId);
		// With a max message id of 0 no server request is made, and ChatSettingFragment$13 clears
		// the local store only.
		if (hideId==0L) {
			DBEvent.sendDbRequest(new ChatSettingFragment$13(this.fragment, chatId, userId));
		}else{
			// On an error reply, ChatSettingFragment$12$1$2 hides this overlay again.
			this.fragment.showOverlay();
			ChatSettingFragment$12$1 handler = new ChatSettingFragment$12$1(this, userId,
					this.fragment.messageSource, String.valueOf(hideId), chatId);
			IqNodeMessage message = new IqNodeMessage(
					DeleteSession.buildDeleteSessionIq(userId, this.fragment.messageSource, String.valueOf(hideId)),
					handler);
			message.send();
		}
	}
}
