/*
 * Holds a "room" element whose name comes from the "room-name" tag.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Room extends XMPPNode {

	@Xml("room-name")
	public String roomName;

	public Room() {
		super("room");
	}
}
