/*
 * Empty node that only passes the name "id" to XMPPNode.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class Id extends XMPPNode {
	public Id() {
		super("id");
	}
}
