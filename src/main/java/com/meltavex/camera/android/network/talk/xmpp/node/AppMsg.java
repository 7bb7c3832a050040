/*
 * Node named "appmsg" that gathers app-message content: most scalar fields are typed XMPPNode,
 * only appid and ver are Strings, and four fields hold nested node types (FeedTalk, AppInfo,
 * NewsItems, Poi).
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class AppMsg extends XMPPNode {

	@Xml("title")
	public XMPPNode title;
	/**
	 * The field name differs from its key, which is des.
	 */
	@Xml("des")
	public XMPPNode description;
	@Xml("type")
	public XMPPNode type;
	@Xml("extinfo")
	public XMPPNode extInfo;
	@Xml("url")
	public XMPPNode url;
	@Xml("action")
	public XMPPNode action;
	@Xml("appid")
	public String appId;
	@Xml("ver")
	public String sdkVer;
	@Xml("showtype")
	public XMPPNode showType;
	@Xml("content")
	public XMPPNode content;
	@Xml("reslowurl")
	public XMPPNode resLowUrl;
	@Xml("reshighurl")
	public XMPPNode resHighUrl;
	@Xml("feed_to_talk")
	public FeedTalk feedToTalk;
	@Xml("appinfo")
	public AppInfo appInfo;
	@Xml("newsitems")
	public NewsItems newsItems;
	@Xml("poi")
	public Poi poi;
	
	public AppMsg() {
		super("appmsg");
	}
}
