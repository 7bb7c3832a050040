/*
 * Node named "groupinfo" that holds a group's id, description, head image URL, title, type and
 * invite text as strings, all starting null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class GroupInfo extends XMPPNode {
	@Xml("group_id")
	public String groupId;
	@Xml("group_description")
	public String groupDescription;
	@Xml("group_head_url")
	public String groupHeadUrl;
	@Xml("group_title")
	public String groupTitle;
	@Xml("group_type")
	public String groupType;
	@Xml("invite_desc")
	public String inviteDesc;

	public GroupInfo() {
		super("groupinfo");
	}
}
