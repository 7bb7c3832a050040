/*
 * Node named "location" that only wraps an Address node under the key address.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Location extends XMPPNode {
	public Location() {
		super("location");
	}
	
	@Xml("address")
	public Address address;
}
