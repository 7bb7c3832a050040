/*
 * Creates, saves and queues a LBS_GROUP_CREATE_ACTIVITY message for a room. The activity's id,
 * subject, time and location address go into data0, data1, data2 and data5. The message's model is
 * passed to sendToChatList under the room id.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.xmpp.node.LbsActivity;

final class ChatMessageModel$7 extends SampleDBUIRequest {
	private LbsActivity activity;
	private Room room;
	ChatMessageModel$7(Room room, LbsActivity activity) {
		super();
		this.room = room;
		this.activity = activity;
	}

	@Override
	public final void dbOperation() {
		MessageHistory message = ChatUtil.createGroupMessage(room, "", "",
				MessageType.LBS_GROUP_CREATE_ACTIVITY, 0);
		// Each value is read through getValue, so any missing activity field, or a missing
		// location, throws NullPointerException before save.
		message.data0 = activity.id.getValue();
		message.data1 = activity.subject.getValue();
		message.data2 = activity.time.getValue();
		message.data5 = activity.location.address.getValue();
		// The model wraps the same message object, so building it before save still refers to the
		// saved record.
		ChatMessageModel model = new ChatMessageModel(message);
		message.save();
		ChatMessageModel.sendToChatList(model, Long.parseLong(room.roomId));
	}

	@Override
	public final void onDbOperationFinishInUI() {
	}
}
