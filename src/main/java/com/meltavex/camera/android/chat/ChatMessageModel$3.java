/*
 * Builds, saves and sends a CAPTURE_SREEN_SECRET message for a received message. It follows the
 * flow of ChatMessageModel$1, except that it always creates a single-chat message, whatever the
 * original's source.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

final class ChatMessageModel$3 extends DBInUiRequest {
	ChatMessageModel$3(MessageHistory msg) {
		super(msg);
	}

	@Override
	public final void onDbOperationFinishInUI(Object msg, Object result) {
		ChatMessageModel data = (ChatMessageModel) result;
		if (data != null) {
			data.sendNodeMessage();
		}
	}

	@Override
	public final Object dbOperation(Object o) {
		MessageHistory msg = (MessageHistory) o;
		// The session id must be numeric text, or parsing throws NumberFormatException.
		long remoteId = Long.valueOf(msg.sessionId);
		long originalKey = msg.msgKey;
		String captureSecretContent = msg.data1;
		MessageHistory message = null;
		message = ChatUtil.createSingleMessage(remoteId, "", "",
				MessageType.CAPTURE_SREEN_SECRET, 0);
		ChatMessageModel model;
		// If createSingleMessage returns null, the model is null and the UI step sends nothing.
		if (message == null) {
			model = null;
		} else {
			model = new ChatMessageModel(message);
			message.data1 = captureSecretContent;
			// data0 holds the original msgKey as decimal text, and data1 holds the original data1.
			// Both are set before save.
			message.data0 = String.valueOf(originalKey);
			message.save();
		}
		return model;
	}

}
