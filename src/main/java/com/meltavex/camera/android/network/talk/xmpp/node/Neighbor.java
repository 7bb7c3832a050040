/*
 * Node named "neighbor" with uid, name, headUrl and status strings, all defaulting to empty;
 * Message holds one as neighborNode.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Neighbor extends XMPPNode {
	@Xml("uid")
	public String uid = "";
	@Xml("name")
	public String name = "";
	@Xml("headUrl")
	public String headUrl = "";
	@Xml("status")
	public String status = "";

	public Neighbor() {
		super("neighbor");
	}
}
