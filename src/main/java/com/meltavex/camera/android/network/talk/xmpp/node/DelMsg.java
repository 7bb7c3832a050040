/*
 * Node named "delmsg" that carries an id and a msgkey, both starting null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class DelMsg extends XMPPNode {
	@Xml("id")
	public String id = null;
	@Xml("msgkey")
	public String msgKey = null;

	public DelMsg() {
		super("delmsg");
	}
}
