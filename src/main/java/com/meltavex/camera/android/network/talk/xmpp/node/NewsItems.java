/*
 * Node named "newsitems" that wraps a list of Item entries under the key item; the list starts
 * empty.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class NewsItems extends XMPPNode {
	public NewsItems() {
		super("newsitems");
	}

	@Xml("item")
	public ArrayList<Item> newsItems = new ArrayList<Item>();
}
