/*
 * Node named "msgkey" whose only field is an XMPPNode under the key text.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class MsgKey extends XMPPNode {
	public MsgKey() {
		super("msgkey");
	}
	@Xml("text")
	public XMPPNode text;
}
