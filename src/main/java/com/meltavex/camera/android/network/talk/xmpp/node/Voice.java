/*
 * Holds a "voice" element that describes an audio clip: source and URL, file name, size and type,
 * mode, play time and a further source.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Voice extends XMPPNode {
	@Xml("src")
	public String src;

	@Xml("url")
	public String url;

	@Xml("filename")
	public String filename;

	@Xml("filesize")
	public String filesize;

	@Xml("filetype")
	public String filetype;

	@Xml("mode")
	public String mode;

	@Xml("playtime")
	public String playTime;

	/**
	 * mp3src is bound to the tag spelled "mg3src".
	 */
	@Xml("mg3src")
	public String mp3src;

	public Voice() {
		super("voice");
	}
}
