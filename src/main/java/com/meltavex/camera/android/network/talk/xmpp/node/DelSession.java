/*
 * Node named "delsession" with the same two fields as DelMsg, id and msgkey, both starting null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class DelSession extends XMPPNode {
	@Xml("id")
	public String id = null;
	@Xml("msgkey")
	public String msgKey = null;

	public DelSession() {
		super("delsession");
	}
}
