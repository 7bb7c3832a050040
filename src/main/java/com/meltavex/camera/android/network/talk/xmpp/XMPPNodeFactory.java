package com.meltavex.camera.android.network.talk.xmpp;

import com.meltavex.camera.android.network.talk.xmpp.node.*;
import com.meltavex.camera.android.network.talk.xmpp.node.live.LiveRoom;

import java.util.HashMap;

/**
 * Creates the node class registered for a tag name; other names get a plain XMPPNode.
 */
public final class XMPPNodeFactory {
	private static final HashMap<String, Class<? extends XMPPNode>> NODES = new HashMap<String, Class<? extends XMPPNode>>();

	static {
		register(Ack.class);
		register(Address.class);
		register(Album.class);
		register(Alert.class);
		register(AppInfo.class);
		register(AppMsg.class);
		register(Body.class);
		register(BusinessCard.class);
		register(DelMsg.class);
		register(DelSession.class);
		register(com.meltavex.camera.android.network.talk.xmpp.node.Error.class);
		register(Feed.class);
		register(FeedTalk.class);
		register(Friend.class);
		register(GroupFeed.class);
		register(GroupFeedComment.class);
		register(GroupInfo.class);
		register(GroupVote.class);
		register(Id.class);
		register(Img.class);
		register(Info.class);
		register(Iq.class);
		register(Item.class);
		register(LbsActivity.class);
		register(Location.class);
		register(Message.class);
		register(MsgKey.class);
		register(MsgKeys.class);
		register(Neighbor.class);
		register(NewsItems.class);
		register(NewsStatus.class);
		register(Photo.class);
		register(Photos.class);
		register(Poi.class);
		register(Presence.class);
		register(Privategift.class);
		register(PushMessage.class);
		register(Query.class);
		register(Relay.class);
		register(RichBody.class);
		register(Room.class);
		register(SelectedItem.class);
		register(SelectedItems.class);
		register(Stream.class);
		register(Stun.class);
		register(Subject.class);
		register(Success.class);
		register(Time.class);
		register(Video.class);
		register(Voice.class);
		register(X.class);
		register(LiveRoom.class);
	}

	private XMPPNodeFactory() {
	}

	private static void register(Class<? extends XMPPNode> clazz) {
		try {
			NODES.put(clazz.newInstance().mTagName, clazz);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static XMPPNode createNode(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		Class<? extends XMPPNode> clazz = NODES.get(name);
		if (clazz != null) {
			try {
				return clazz.newInstance();
			} catch (Exception e) {
				return null;
			}
		}
		return new XMPPNode(name);
	}
}
