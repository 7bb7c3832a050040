/*
 * Creates, saves and queues a LBS_GROUP_CANCEL_ACTIVITY message for a room. It fills the same
 * activity fields as ChatMessageModel$7 (id, subject, time and address into data0, data1, data2
 * and data5), then passes the model to sendToChatList under the room id.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.xmpp.node.LbsActivity;

final class ChatMessageModel$8 extends SampleDBUIRequest {
	private LbsActivity activity;
	private Room room;
	ChatMessageModel$8(Room room, LbsActivity activity) {
		super();
		this.room = room;
		this.activity = activity;
	}

	@Override
	public final void dbOperation() {
		MessageHistory message = ChatUtil.createGroupMessage(room, "", "",
				MessageType.LBS_GROUP_CANCEL_ACTIVITY, 0);
		ChatMessageModel model = new ChatMessageModel(message);
		// Any null activity field, or a null location, throws NullPointerException here, before
		// the message is saved.
		message.data0 = activity.id.getValue();
		message.data1 = activity.subject.getValue();
		message.data2 = activity.time.getValue();
		message.data5 = activity.location.address.getValue();
		message.save();
		// roomId must parse as a long, and a non-numeric id throws NumberFormatException after
		// save.
		ChatMessageModel.sendToChatList(model,
				Long.parseLong(room.roomId));
	}

	@Override
	public final void onDbOperationFinishInUI() {
	}
}
