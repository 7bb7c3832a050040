/*
 * Data holder for an "ack" node: eight string fields, each bound through @Xml to a key such as
 * msgkey or last_msgkey, two of which it exposes through the IMessageNode getters.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.IMessageNode;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Ack extends XMPPNode implements IMessageNode {

	@Xml("from")
	public String from;
	@Xml("type")
	public String type;
	@Xml("to")
	public String to;
	@Xml("last_msgkey")
	public String lastMsgkey;
	@Xml("msgkey")
	public String msgkey;
	@Xml("local_id")
	public String localId;
	@Xml("chat_type")
	public String chatType;
	@Xml("ext_flag")
	public String extFlag;

	public Ack() {
		super("ack");
	}

	/**
	 * getMsgId reports msgkey and getLastMsgId reports last_msgkey, so code that works through
	 * IMessageNode reads the same keys from an Ack as from a Message.
	 */
	@Override
	public String getMsgId() {
		return msgkey;
	}

	@Override
	public String getLastMsgId() {
		return lastMsgkey;
	}

}
