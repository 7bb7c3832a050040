/*
 * Holds an "x" element with namespace attributes, an item list that starts empty, and optional
 * info, room and error children; Presence carries one in its x field.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.LinkedList;
import java.util.List;

public class X extends XMPPNode {
	@Xml("xmlns")
	public String xmlns;

	@Xml("prefix")
	public String prefix;

	@Xml("version")
	public String version;

	@Xml("item")
	public List<Item> items = new LinkedList<Item>();

	@Xml("info")
	public Info info;

	@Xml("room")
	public Room room;

	@Xml("error")
	public Error error;
	
	

	public X() {
		super("x");
	}
}
