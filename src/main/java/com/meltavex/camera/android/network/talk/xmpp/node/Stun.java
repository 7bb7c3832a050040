/*
 * Holds a "stun" element with a host and a port, both strings, as nested in Presence.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Stun extends XMPPNode {

	@Xml("host")
	public String host;

	@Xml("port")
	public String port;

	public Stun() {
		super("stun");
	}

}
