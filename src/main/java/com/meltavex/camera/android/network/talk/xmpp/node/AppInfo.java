/*
 * Node named "appinfo" whose nine fields are all typed as plain XMPPNode rather than String, so a
 * value such as appname or version arrives as an XMPPNode object, not as text.
 */
package com.meltavex.camera.android.network.talk.xmpp.node;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.Xml;

public class AppInfo extends XMPPNode {
	@Xml("appname")
	public XMPPNode appName;
	@Xml("appurl")
	public XMPPNode appUrl;
	@Xml("appsize")
	public XMPPNode appSize;
	@Xml("packagename")
	public XMPPNode packageName;
	@Xml("isinternalapp")
	public XMPPNode isInternalApp;
	@Xml("version")
	public XMPPNode version;
	@Xml("scheme")
	public XMPPNode scheme;
	@Xml("newDownloadUrl")
	public XMPPNode newDownloadUrl;
	@Xml("param")
	public XMPPNode param;

	public AppInfo() {
		super("appinfo");
	}
}
