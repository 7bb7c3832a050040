/*
 * Holds a "pushmsg" element whose only declared value is its type string.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class PushMessage extends XMPPNode {
	
	@Xml("type")
	public String type;

	public PushMessage() {
		super("pushmsg");
	}

}
