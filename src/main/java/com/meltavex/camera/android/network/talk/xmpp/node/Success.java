/*
 * Holds a "success" element with id, type, to and from strings; getId is overridden to return the
 * bound id field.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Success extends XMPPNode {
	@Xml("id")
	public String id;

	@Xml("type")
	public String type;

	@Xml("to")
	public String to;

	@Xml("from")
	public String from;

	public Success() {
        super("success");
    }

	@Override
	public String getId() {
		return id;
	}

}
