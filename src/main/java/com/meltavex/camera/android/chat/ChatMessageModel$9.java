/*
 * Creates, saves and queues an APPMSG message in a single-chat session. The caller's AppMsg is
 * attached to a message from createSingleMessage, the message is saved, and its model is passed to
 * sendToChatList under the session id.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;

final class ChatMessageModel$9 extends SampleDBUIRequest {
	private AppMsg appMsg;
	private long sessionId;
	ChatMessageModel$9(long sessionId, AppMsg appMsg) {
		super();
		this.sessionId = sessionId;
		this.appMsg = appMsg;
	}

	@Override
	public final void dbOperation() {
		// sessionId is already a long, so unlike the group variants no string parsing happens
		// here.
		MessageHistory message = ChatUtil.createSingleMessage(sessionId, "", "", MessageType.APPMSG, 0);
		message.appMsg = appMsg;
		message.save();
		ChatMessageModel model = new ChatMessageModel(message);
		// The same numeric session id keys both the created message and the chat list.
		ChatMessageModel.sendToChatList(model, sessionId);
	}

	@Override
	public final void onDbOperationFinishInUI() {
	}
}
