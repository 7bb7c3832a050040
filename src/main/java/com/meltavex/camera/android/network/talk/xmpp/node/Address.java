/*
 * Empty XMPPNode subclass that only passes the name "address" to its parent constructor.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class Address extends XMPPNode {
	public Address() {
		super("address");
	}
}
