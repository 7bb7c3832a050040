/*
 * Builds, saves and sends a READ_SECRET reply to a received message. dbOperation reads the
 * original's session id, data1 and msgKey, then creates a group or single message depending on the
 * original's source. It copies data1 into the new record, stores the original key in data0 and
 * saves it, then returns a ChatMessageModel wrapping it. onDbOperationFinishInUI receives that
 * model as its result and calls sendNodeMessage only when it is non-null.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

final class ChatMessageModel$1 extends DBInUiRequest {
	ChatMessageModel$1(MessageHistory msg) {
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
		MessageSource src = msg.source;
		// Long.valueOf parses the text session id and is unboxed into a long, so a non-numeric id
		// throws NumberFormatException before anything is created.
		long remoteId = Long.valueOf(msg.sessionId);
		String captureSecretContent = msg.data1;
		long originalKey = msg.msgKey;
		MessageHistory message = null;
		// A null source would throw NullPointerException in the switch. Any source other than
		// GROUP or SINGLE leaves message null, so a null model is returned and nothing is sent.
		switch (src) {
		case GROUP:
			Room room = Room.load(Room.class, "room_id=?", remoteId);
			message = ChatUtil.createGroupMessage(room, "", "",
					MessageType.READ_SECRET, 0);
			break;
		case SINGLE:
			message = ChatUtil.createSingleMessage(remoteId, "", "",
					MessageType.READ_SECRET, 0);
			break;
		default:
			break;
		}
		ChatMessageModel model;
		if (message == null) {
			model = null;
		} else {
			model = new ChatMessageModel(message);
			message.data1 = captureSecretContent;
			// The original key is kept as decimal text, for example msgKey 42 becomes "42". save
			// runs after both fields are set, so the stored record includes them.
			message.data0 = String.valueOf(originalKey);
			message.save();
		}
		return model;
	}
}
