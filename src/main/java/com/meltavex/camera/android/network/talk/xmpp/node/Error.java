/*
 * Node named "error" with code and description strings; inside this package the simple name Error
 * means this class, not java.lang.Error.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class Error extends XMPPNode {
	@Xml("code")
	public String code;

	@Xml("description")
	public String description;

	public Error() {
		super("error");
	}
}
