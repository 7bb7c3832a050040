/*
 * Holds a "relay" element with remote and local host, port and ticket values. All are kept as
 * strings, so ports must be parsed before numeric use.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Relay extends XMPPNode {
	@Xml("remote_host")
	public String remoteHost;

	@Xml("remote_port")
	public String remotePort;

	@Xml("remote_ticket")
	public String remoteTicket;

	@Xml("local_port")
	public String localPort;

	@Xml("local_host")
	public String localHost;

	@Xml("local_ticket")
	public String localTicket;

	public Relay() {
		super("relay");
	}

}
