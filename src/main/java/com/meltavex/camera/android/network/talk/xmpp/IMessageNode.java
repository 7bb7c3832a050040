package com.meltavex.camera.android.network.talk.xmpp;

/**
 * A node that carries message ids.
 */
public interface IMessageNode {
	String getId();

	String getMsgId();

	String getLastMsgId();
}
