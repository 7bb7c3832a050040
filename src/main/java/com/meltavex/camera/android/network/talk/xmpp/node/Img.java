/*
 * Node named "img" with image strings such as source, width, height and type; the key resourseid
 * fills resourceId and type fills imageType.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Img extends XMPPNode {
	@Xml("source")
	public String source;

	@Xml("width")
	public String width;

	@Xml("type")
	public String imageType;

	@Xml("resourseid")
	public String resourceId;

	@Xml("headsrc")
	public String headSrc;

	@Xml("originalsrc")
	public String originalSrc;

	@Xml("height")
	public String height;

	@Xml("msgkey")
	public String msgkey;

	public Img() {
		super("img");
	}
}
