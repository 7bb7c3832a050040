/*
 * Node named "info" with name and description strings; Message keeps one under the key info.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Info extends XMPPNode {
	@Xml("name")
	public String name;

	@Xml("description")
	public String description;

	public Info() {
		super("info");
	}
}
