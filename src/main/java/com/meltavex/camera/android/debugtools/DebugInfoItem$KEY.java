/*
 * Names the Bundle keys under which a DebugInfoItem stores its values.
 */
package com.meltavex.camera.android.debugtools;

public enum DebugInfoItem$KEY {
	COMMENT,
	TALK_HOST,
	TALK_HTTP_PORT,
	TALK_SOCKET_PORT;
}
