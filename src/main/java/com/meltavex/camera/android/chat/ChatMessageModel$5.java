/*
 * Creates, saves and queues an outgoing GROUP_VOTE message from the current user. dbOperation
 * fills a MessageHistory for the room found by group id with the same base fields used for group
 * feeds. It attaches the caller's GroupVote, saves the message, and passes its model to
 * sendToChatList. The UI completion step is empty.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.utils.Variables;

final class ChatMessageModel$5 extends SampleDBUIRequest {
	private String groupId;
	private GroupVote vote;
	ChatMessageModel$5(String groupid, GroupVote vote) {
		super();
		this.groupId = groupid;
		this.vote = vote;
	}

	@Override
	public final void dbOperation() {
		Room room = Room.getRoom(groupId, "");
		MessageHistory message = new MessageHistory();
		message.direction = MessageDirection.SEND_TO_SERVER;
		message.source = MessageSource.GROUP;
		message.sessionId = groupId;
		message.status = MessageStatus.SEND_ING;
		message.fname = Variables.user_name;
		message.type = MessageType.GROUP_VOTE;
		message.room = room;
		Contact c = Contact.getContact(String.valueOf(Variables.user_id),Variables.user_name, Variables.head_url);
		message.speaker = c;
		// The vote is attached by reference, so the message shares the caller's GroupVote object
		// rather than a copy.
		message.groupVote = vote;
		message.save();
		ChatMessageModel model = new ChatMessageModel(message);
		// A non-numeric groupId throws NumberFormatException here, after save, so the message is
		// stored but not queued.
		ChatMessageModel.sendToChatList(model, Long.parseLong(groupId));
	}

	@Override
	public final void onDbOperationFinishInUI() {
	}
}
