/*
 * Node named "newsstatus" that pairs a MsgKeys node with a status string; Body keeps a list of
 * them.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class NewsStatus extends XMPPNode {

	@Xml("msgkeys")
	public MsgKeys msgKeys;
	
	@Xml("status")
	public String status;
	
	public NewsStatus() {
		super("newsstatus");
	}
}
