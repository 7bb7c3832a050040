/*
 * Node named "album" that holds an id, a title and a nested Photos node, each bound through @Xml.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Album extends XMPPNode {
	public Album() {
		super("album");
	}
	
	@Xml("id")
	public String id;
	
	@Xml("title")
	public String title;
	
	@Xml("photos")
	public Photos photos;
}
