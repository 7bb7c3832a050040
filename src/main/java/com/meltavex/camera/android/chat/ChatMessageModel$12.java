/*
 * Wraps an outgoing chat node and turns certain status changes into a failed send. onStatusChanged
 * first lets the superclass handle every status, then calls action.onSendFailed(true) for status 3
 * or 5. All other statuses get only the superclass handling.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

class ChatMessageModel$12 extends ChatResponsableMessage {
	private ChatMessageModel model;
	private BaseSendAction action;
	ChatMessageModel$12(ChatMessageModel model, Message chatMsg,
			ResponseActionHandler aHandler, BaseSendAction action) {
		super(chatMsg, aHandler);
		this.action = action;
	}
	
	@Override
	public void onStatusChanged(int status){
		super.onStatusChanged(status);
		// these status codes count as a failed send
		switch (status) {

		case 3:
		case 5:
			// When action is a ChatMessageModel$11, this marks the message SEND_FAILED, saves it,
			// and leads to onSendError(true) on its callback.
			action.onSendFailed(true);
			break;
		default:
			break;
		}
	}
}
