/*
 * Node named "iq" with a Query, routing strings, an Error and a msgkey.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Iq extends XMPPNode {
	private static final long serialVersionUID = -1296144744151404746L;

	@Xml("query")
	public Query query = null;

	@Xml("type")
	public String type = null;

	@Xml("id")
	public String id = null;

	@Xml("from")
	public String from = null;

	@Xml("to")
	public String to = null;

	@Xml("error")
	public Error error;

	@Xml("msgkey")
	public String msgkey;

	public Iq() {
		super("iq");
		// Sets a default id, System.nanoTime() written as decimal text; callers can replace it
		// because the field is public.
		id = String.valueOf(System.nanoTime());
	}

	/**
	 * Reads the description from the Error held in query, so query and its error must both be
	 * non-null or a NullPointerException is thrown.
	 */
	public String getErrorMsg() {
		return query.error.description;
	}
}
