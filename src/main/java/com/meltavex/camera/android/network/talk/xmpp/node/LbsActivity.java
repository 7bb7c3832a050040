/*
 * Node named "activity" whose id, subject, time and location parts are each their own node type
 * rather than strings.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class LbsActivity extends XMPPNode {
	public LbsActivity() {
		super("activity");
	}
	
	@Xml("id")
	public Id id;
	
	@Xml("subject")
	public Subject subject;
	
	@Xml("time")
	public Time time;
	
	@Xml("location")
	public Location location;
}
