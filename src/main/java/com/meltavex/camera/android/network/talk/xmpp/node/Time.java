/*
 * Marks a "time" element; it declares no fields of its own.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class Time extends XMPPNode {

	public Time() {
		super("time");
	}
}
