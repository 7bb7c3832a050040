/*
 * Wraps a "photos" element whose repeated "photo" children go into photoList, which starts empty
 * rather than null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class Photos extends XMPPNode {
	@Xml("photo")
	public ArrayList<Photo> photoList = new ArrayList<Photo>();

	public Photos() {
		super("photos");
	}
}
