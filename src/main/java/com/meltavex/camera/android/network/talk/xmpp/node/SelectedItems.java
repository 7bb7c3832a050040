/*
 * Wraps a "selected_items" element whose "selected_item" children go into the item list, which
 * starts empty rather than null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class SelectedItems extends XMPPNode {
	
	@Xml("selected_item")
	public ArrayList<SelectedItem> item = new ArrayList<SelectedItem>();
	
	public SelectedItems() {
		super("selected_items");
	}
}
