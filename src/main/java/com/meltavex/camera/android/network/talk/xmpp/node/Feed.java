/*
 * Node named "feed" with four string fields (id, isfocus, type and subtype), all starting null;
 * Message holds one as feedNode.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Feed extends XMPPNode {
	@Xml("id")
	public String id = null;
	@Xml("isfocus")
	public String isFocus = null;
	@Xml("type")
	public String type = null;
	@Xml("subtype")
	public String subtype = null;

	public Feed() {
		super("feed");
	}
}
