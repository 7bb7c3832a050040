/*
 * Node named "businesscard" with six string fields; the keys uid and name fill the fields userid
 * and username.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class BusinessCard extends XMPPNode {
	@Xml("type")
	public String type;

	@Xml("subtype")
	public String subtype;

	@Xml("uid")
	public String userid;

	@Xml("headurl")
	public String headurl;

	@Xml("name")
	public String username;

	@Xml("description")
	public String description;

	public BusinessCard() {
		super("businesscard");
	}
}
