/*
 * Marks a "subject" element; it declares no fields of its own.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class Subject extends XMPPNode {

	public Subject() {
		super("subject");
	}
}
