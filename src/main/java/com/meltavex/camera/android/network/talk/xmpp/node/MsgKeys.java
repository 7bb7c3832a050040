/*
 * Node named "msgkeys" that holds three XMPPNode parts (text, detail and detail_for_phone);
 * NewsStatus keeps one.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class MsgKeys extends XMPPNode {
	public MsgKeys() {
		super("msgkeys");
	}

	@Xml("text")
	public XMPPNode text;
	
	@Xml("detail")
	public XMPPNode detail;
	
	@Xml("detail_for_phone")
	public XMPPNode detailForPhone;
	
}
