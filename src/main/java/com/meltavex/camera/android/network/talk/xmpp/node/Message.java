/*
 * Main message node: it holds routing strings (from, to, id, type), a Body or RichBody payload,
 * msgkey and last_msgkey for IMessageNode, and optional attached nodes such as Feed, Video, Friend
 * or LiveRoom. Three helpers split from or to at '@' and return an empty string whenever that
 * fails.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.IMessageNode;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;
import com.meltavex.camera.android.network.talk.xmpp.node.live.LiveRoom;

public class Message extends XMPPNode implements IMessageNode {

	@Xml("from")
	public String from = null;

	@Xml("to")
	public String to = null;

	@Xml("id")
	public String id = null;

	@Xml("type")
	public String type = null;

	@Xml("body")
	public Body body;

	@Xml("count")
	public String count = null;

	@Xml("feed")
	public String feed = null;

	@Xml("subtype")
	public String subType;

	@Xml("richbody")
	public RichBody richBody = null;

	@Xml("fname")
	public String fname;

	@Xml("fromId")
	public String fromId = null;

	@Xml("toId")
	public String toId = null;

	@Xml("user_name")
	public XMPPNode fromName = null;

	@Xml("head_url")
	public XMPPNode fromHead = null;

	@Xml("time")
	public String time = null;

	@Xml("info")
	public Info info;

	@Xml("source_id")
	public XMPPNode sourceId = null;

	@Xml("msgkey")
	public String msgkey;

	@Xml("last_msgkey")
	public String lastMsgkey;

	@Xml("retry")
	public String retry;

	@Xml("error")
	public Error error;

	@Xml("alert")
	public Alert alert;

	@Xml("Id")
	public XMPPNode msgId = null;

	@Xml("pull")
	public XMPPNode pull = null;

	@Xml("type")
	public XMPPNode typeNode = null;

	@Xml("feed")
	public Feed feedNode = null;

	@Xml("video")
	public Video videoNode = null;

	@Xml("neighbor")
	public Neighbor neighborNode = null;

	@Xml("friend")
	public Friend friendNode = null;

	@Xml("liveroom")
	public LiveRoom liveRoomNode = null;

	@Xml("publish_livestream")
	public XMPPNode publishLivestream = null;

	@Xml("x")
	public X x;

	public Message() {
		super("message");
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getMsgId() {
		return msgkey;
	}

	@Override
	public String getLastMsgId() {
		return lastMsgkey;
	}

	/**
	 * Returns the part after the first '@': "u1@host" gives "host" and "a@b@c" gives "b". A null
	 * from, or a value with nothing after '@' such as "u1" or "u1@", makes the index lookup throw,
	 * which is caught, so "" is returned.
	 */
	public String getFromDomain() {
		String ret = "";
		try {
			ret = from.split("[@]")[1];
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Returns the text before the first '@', or the whole string if there is none; a null to gives
	 * "".
	 */
	public String getToId() {
		String ret = "";
		try {
			ret = to.split("[@]")[0];
		} catch (Exception e) {

		}
		return ret;
	}

	public String getFromId() {
		String ret = "";
		try {
			ret = from.split("[@]")[0];
		} catch (Exception e) {

		}
		return ret;
	}
}
