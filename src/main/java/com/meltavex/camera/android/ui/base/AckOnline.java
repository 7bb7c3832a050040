/*
 * An XMPP node named "AckOnline" whose XML form is only its text plus one trailing space; a null
 * text prints as "null ".
 */
package com.meltavex.camera.android.ui.base;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class AckOnline extends XMPPNode
{
    private String text;

	public AckOnline() {
		super("AckOnline");
		text = "";
	}

	public AckOnline(String text) {
		super("AckOnline");
		this.text = "";
		this.text = text;
	}

	@Override
	public String toXMLString() {
		return (new StringBuilder(String.valueOf(text))).append(" ")
				.toString();
	}
}
