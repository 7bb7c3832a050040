/*
 * Node named "body" that carries one message payload: text, image, voice, auth and success parts,
 * plus string metadata such as msgkey, action and sid.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Body extends XMPPNode {
	@Xml("text")
	public XMPPNode text;

	@Xml("image")
	public Img img;

	@Xml("auth")
	public XMPPNode auth;

	@Xml("msgkey")
	public String msgkey;

	@Xml("action")
	public String action;

	@Xml("type")
	public String type;

	@Xml("sid")
	public String sid;

	@Xml("version")
	public String version;

	@Xml("voice")
	public Voice voice;

	@Xml("success")
	public Success success;

	/**
	 * The three collection fields start as empty lists, not null, so code that walks pushmsg,
	 * message or newsstatus entries can iterate without a null check.
	 */
	@Xml("pushmsg")
	public ArrayList<PushMessage> pushMessages = new ArrayList<PushMessage>();

	@Xml("message")
	public LinkedList<Message> messages = new LinkedList<Message>();

	@Xml("newsstatus")
	public List<NewsStatus> newsStatuses = new ArrayList<NewsStatus>();

	public Body() {
		super("body");
	}
}
