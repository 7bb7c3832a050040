/*
 * Holds a "query" element with namespace attributes, an item list, group-style entries such as
 * name, members, creator and head URL, and optional delsession, delmsg and error children. The
 * lists start empty and every other field starts null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Query extends XMPPNode {
	@Xml("xmlns")
	public String xmlns = null;

	@Xml("prefix")
	public String prefix = null;

	@Xml("version")
	public String version = null;

	@Xml("item")
	public List<Item> items = new LinkedList<Item>();

	@Xml("name")
	public XMPPNode name = null;

	@Xml("member")
	public ArrayList<XMPPNode> members = new ArrayList<XMPPNode>();

	@Xml("creator")
	public XMPPNode creator;

	@Xml("headUrl")
	public XMPPNode headUrl;

	@Xml("delsession")
	public DelSession delSession;

	@Xml("delmsg")
	public DelMsg delMsg;

	@Xml("error")
	public Error error;

	@Xml("blockvalue")
	public XMPPNode blockValue;

	@Xml("itemscount")
	public XMPPNode itemsCount;

	@Xml("id")
	public XMPPNode id;

	@Xml("type")
	public String type;

	@Xml("relationtype")
	public String relationType;

	/**
	 * type and relationtype are each declared twice under the same tag names, once as strings
	 * above and once as nodes here.
	 */
	@Xml("type")
	public XMPPNode typeNode;

	@Xml("relationtype")
	public XMPPNode relationTypeNode;

	public Query() {
		super("query");
	}
}
