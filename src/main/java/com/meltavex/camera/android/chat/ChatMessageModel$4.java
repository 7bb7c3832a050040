/*
 * Creates, saves and queues an outgoing group-feed message from the current user. dbOperation
 * loads the room by group id and fills a MessageHistory with send direction, group source, sending
 * status, the user's name and a speaker contact. It attaches a GroupFeed with the feed source id
 * and description, saves the message, and passes a ChatMessageModel for it to sendToChatList under
 * the numeric group id. The UI completion step is empty.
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
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.utils.Variables;

final class ChatMessageModel$4 extends SampleDBUIRequest {
	private String groupId;
	private String feedSourceId;
	private String description;
	ChatMessageModel$4(String groupid, String feedSourceId, String description) {
		super();
		this.groupId = groupid;
		this.feedSourceId = feedSourceId;
		this.description = description;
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
		message.type = MessageType.GROUP_FEED;
		message.room = room;
		// The speaker contact comes from the current user's id, name and head URL held in
		// Variables.
		Contact c = Contact.getContact(String
				.valueOf(Variables.user_id),
				Variables.user_name, Variables.head_url);
		message.speaker = c;
		GroupFeed groupFeed = new GroupFeed();
		groupFeed.groupId = groupId;
		// This type is fixed here, whereas the album share in ChatMessageModel$6 picks "1621" or
		// "1622" from the photo count.
		groupFeed.newsFeedType = "1620";
		groupFeed.newsFeedSourceId = feedSourceId;
		groupFeed.newsFeedUserId = String.valueOf(Variables.user_id);
		groupFeed.newsFeedUserName = Variables.user_name;
		groupFeed.description = description;
		groupFeed.isShare = "0";
		message.groupFeed = groupFeed;
		// The message is saved before the model is built and queued.
		message.save();
		ChatMessageModel model = new ChatMessageModel(message);
		// groupId must be numeric. Otherwise Long.parseLong throws NumberFormatException after the
		// message has already been saved, and the model is never queued.
		ChatMessageModel.sendToChatList(model, Long.parseLong(groupId));
	}

	/**
	 * Empty, because all work, including queuing, happens in dbOperation.
	 */
	@Override
	public final void onDbOperationFinishInUI() {
	}
}
