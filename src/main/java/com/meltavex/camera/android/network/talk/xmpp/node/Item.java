/*
 * General node named "item" used in lists: it carries message, user and room strings, a nested
 * list of child Items, news-style XMPPNode parts such as title and cover, an optional Message and
 * a list of members, and getCount turns the count text into an int.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Item extends XMPPNode {

	@Xml("msgid")
	public String msgId = null;
	@Xml("headurl")
	public String headUrl = null;
	@Xml("lmax_msgid")
	public String localMaxMsgId = null;
	@Xml("uid")
	public String uid = null;
	@Xml("id")
	public String id = null;
	@Xml("name")
	public String name = null;
	@Xml("count")
	public String count = null;
	@Xml("type")
	public String type = null;
	@Xml("relationtype")
	public String relationType = null;
	@Xml("url")
	public String url = null;
	@Xml("portrait")
	public String portrait = null;
	@Xml("roomname")
	public String roomName = null;
	@Xml("roomId")
	public String roomId = null;

	@Xml("item")
	public List<Item> items = new LinkedList<Item>();

	@Xml("url")
	public XMPPNode urlNode;

	@Xml("pub_time")
	public XMPPNode pubTime;

	@Xml("digest")
	public XMPPNode digest;

	@Xml("title")
	public XMPPNode title;

	@Xml("cover")
	public XMPPNode cover;

	@Xml("action")
	public XMPPNode action;

	@Xml("content")
	public XMPPNode content;

	@Xml("message")
	public Message message;

	@Xml("member")
	public ArrayList<XMPPNode> members = new ArrayList<XMPPNode>();

	public Item() {
		super("item");
	}

	/**
	 * Parses count with Integer.parseInt and yields 0 on any failure: "12" gives 12, while null,
	 * "abc", " 5" or "3000000000" all give 0.
	 */
	public int getCount() {
		int ret = 0;
		try {
			ret = Integer.parseInt(count);
		} catch (Exception e) {
		}
		return ret;
	}

}
