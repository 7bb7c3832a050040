/*
 * Holds a "poi" element with coordinates, an address and a map URL. Each of lat, lon and address
 * is declared twice, once as a string and once as a node.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Poi extends XMPPNode {
	@Xml("lat")
	public String latitude;
	@Xml("lat")
	public XMPPNode latitudeNode;
	
	@Xml("lon")
	public String longitude;
	@Xml("lon")
	public XMPPNode longitudeNode;

	@Xml("address")
	public String address;
	@Xml("address")
	public XMPPNode addressNode;
	
	@Xml("mapurl")
	public String mapurl;
	
	public Poi() {
		super("poi");
	}
}
