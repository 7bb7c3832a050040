/*
 * Creates, saves and queues a group-feed message that shares an album into a room.
 * createGroupMessage supplies the base message for the room. A GroupFeed then carries the source
 * id, the room id, the user's id and name, the description and the album. The feed type depends on
 * the album's photo count. The saved message's model goes to sendToChatList under the room id.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.xmpp.node.Album;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.utils.Variables;

final class ChatMessageModel$6 extends SampleDBUIRequest {
	private Room room;
	private String sourceId;
	private Album album;
	private String description;
	ChatMessageModel$6(Room room, String sourceId, Album album, String description) {
		super();
		this.room = room;
		this.sourceId = sourceId;
		this.album = album;
		this.description = description;
	}

	@Override
	public final void dbOperation() {
		MessageHistory message = ChatUtil.createGroupMessage(room, "", "",MessageType.GROUP_FEED, 0);
		GroupFeed groupFeed = new GroupFeed();
		groupFeed.newsFeedSourceId = sourceId;
		groupFeed.groupId = room.roomId;
		// The type depends on photo count: 3 photos give "1622", while 1 or 0 photos give "1621".
		// A null photos or photoList throws NullPointerException.
		groupFeed.newsFeedType = album.photos.photoList.size() > 1 ? "1622" : "1621";
		groupFeed.newsFeedUserId = String.valueOf(Variables.user_id);
		groupFeed.newsFeedUserName = Variables.user_name;
		groupFeed.description = description;
		groupFeed.album = new Album();
		groupFeed.album = album;
		groupFeed.isShare = "0";
		message.groupFeed = groupFeed;
		message.save();
		ChatMessageModel model = new ChatMessageModel(message);
		// roomId must be numeric text, or parsing throws NumberFormatException after the message
		// is saved.
		ChatMessageModel.sendToChatList(model, Long.parseLong(room.roomId));
	}

	@Override
	public final void onDbOperationFinishInUI() {
	}
}
