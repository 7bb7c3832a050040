/*
 * Holds one debug setting as three parts: a tag used as its title, a Bundle of values keyed by
 * DebugInfoItem$KEY names, and a type. The type picks how getText renders the values. COMMON items
 * render their COMMENT string, and TALK items render the host and both ports.
 */
package com.meltavex.camera.android.debugtools;

import android.os.Bundle;

public class DebugInfoItem {

	private String mTag;
	private Bundle data = new Bundle();
	private DebugInfoItem$TYPE type = DebugInfoItem$TYPE.COMMON;

	public DebugInfoItem() {
	}

	public final void put(DebugInfoItem$KEY key, int value) {
		data.putInt(key.name(), value);
	}

	public final void put(DebugInfoItem$KEY key, String value) {
		data.putString(key.name(), value);
	}

	public final void setType(DebugInfoItem$TYPE type) {
		this.type = type;
	}

	public final Bundle getData() {
		return data;
	}

	public final String getTag() {
		return mTag;
	}

	public final String getText() {
		String result = "";
		switch (type) {
		case TALK:
			String host = data.getString(DebugInfoItem$KEY.TALK_HOST.name());
			// drop a leading "http://" from the host and store the trimmed value
			String protocol = "http://";
			if (host.startsWith(protocol)) {
				host = host.substring(protocol.length());
				data.putString(DebugInfoItem$KEY.TALK_HOST.name(), host);
			}
			result += host;
			result += ":" + data.getInt(DebugInfoItem$KEY.TALK_HTTP_PORT.name()) + "(http)";
			result += "/" + data.getInt(DebugInfoItem$KEY.TALK_SOCKET_PORT.name()) + "(socket)";
			break;
		case COMMON:
			result += data.getString(DebugInfoItem$KEY.COMMENT.name());
			break;
		default:
			break;
		}
		return result;
	}

	public final void setTag(String tag) {
		this.mTag = tag;
	}
}
