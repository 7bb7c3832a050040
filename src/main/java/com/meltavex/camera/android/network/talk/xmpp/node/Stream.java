/*
 * Holds a "stream" element that gathers top-level traffic: a single success child, a single auth
 * child, and lists of message, ack, iq, presence, error and body children. The lists start empty
 * so they can be iterated without null checks, while success and auth start null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.LinkedList;

public class Stream extends XMPPNode {
	@Xml("success")
	public Success success;

	@Xml("message")
	public LinkedList<Message> messages = new LinkedList<Message>();

	@Xml("ack")
	public LinkedList<Ack> acks = new LinkedList<Ack>();

	@Xml("iq")
	public LinkedList<Iq> iqs = new LinkedList<Iq>();

	@Xml("presence")
	public LinkedList<Presence> presences = new LinkedList<Presence>();

	@Xml("auth")
	public XMPPNode auth;

	@Xml("error")
	public LinkedList<Error> errors = new LinkedList<Error>();

	@Xml("body")
	public LinkedList<Body> bodys = new LinkedList<Body>();

	public Stream() {
		super("stream");
	}
}
