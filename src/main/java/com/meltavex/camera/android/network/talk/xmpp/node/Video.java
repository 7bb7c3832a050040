/*
 * Holds a "video" element with source URL, thumbnail, play time, size, id and result. Each string
 * starts as an empty string, so an unset value reads as non-null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Video extends XMPPNode {

	@Xml("src")
	public String videoUrl = "";
	
	@Xml("thumbnail")
	public String thumbnail = "";
	
	@Xml("playtime")
	public String playtime = "";
	
	@Xml("size")
	public String size = "";

    @Xml("id")
    public String id = "";

    @Xml("result")
    public String result = "";

	public Video() {
		super("video");
	}
}
