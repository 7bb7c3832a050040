/*
 * Holds a "presence" element: sender and receiver ids, a state, connection details in nested Stun
 * and Relay nodes, message counters and an optional x child. For IMessageNode, both message-id
 * queries return maxId.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.xmpp.IMessageNode;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Presence extends XMPPNode implements IMessageNode {
	@Xml("to")
	public String to;

	@Xml("from")
	public String from;

	@Xml("fname")
	public String fname;

	@Xml("state")
	public String state;

	@Xml("stun")
	public Stun stun;

	@Xml("relay")
	public Relay relay;

	@Xml("maxid")
	public String maxId;

	@Xml("count")
	public String count;

	@Xml("time")
	public String time;

	@Xml("chat_type")
	public String chatType;

	@Xml("connect_id")
	public String connectId;

	@Xml("type")
	public String type;

	@Xml("text")
	public String text;

	@Xml("msgid")
	public String msgId;

    @Xml("msgkey")
    public String msgkey;

	@Xml("x")
	public X x = null;

	public Presence() {
		super("presence");
	}

	@Override
	public String getLastMsgId() {
		// 返回最后一条聊天记录的Id
		return maxId;
	}

	@Override
	public String getMsgId() {
		return maxId;
	}

	/**
	 * Returns the part of from before the first "@", so "abc@host" gives "abc". The asserts run
	 * only when assertions are enabled. Without them, a null from throws NullPointerException, and
	 * a from with no "@" makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public String getFromId() {
		assert (!TextUtils.isEmpty(from));
		assert from.contains("@");
		return from.substring(0, from.indexOf("@"));
	}

}
