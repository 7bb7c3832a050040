/*
 * Holds one "photo" element, an id and two image URLs, each field bound to the tag its @Xml
 * annotation names.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Photo extends XMPPNode {
	/**
	 * The pairing is crossed from what the names suggest: imgLargeUrl takes img_main and
	 * imgMainUrl takes img_head.
	 */
	@Xml("img_main")
	public String imgLargeUrl;

	@Xml("img_head")
	public String imgMainUrl;

	@Xml("id")
	public String id;

	public Photo() {
		super("photo");
	}
}
