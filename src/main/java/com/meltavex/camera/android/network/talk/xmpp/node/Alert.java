/*
 * Node named "alert" with four string fields bound by @Xml (code, description, richdesc and
 * msgkey), all of which start null.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Alert extends XMPPNode {

	@Xml("code")
	public String code;

	@Xml("description")
	public String description;
	
	@Xml("richdesc")
	public String richdesc;

	@Xml("msgkey")
	public String msgkey;

	public Alert() {
		super("alert");
	}
}
