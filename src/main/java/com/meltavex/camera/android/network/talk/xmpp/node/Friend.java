/*
 * Node named "friend" whose uid and status strings default to empty rather than null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Friend extends XMPPNode {
	@Xml("uid")
	public String uid = "";
	@Xml("status")
	public String status = "";

	public Friend() {
		super("friend");
	}
}
