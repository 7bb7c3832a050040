/*
 * Connection state that the traffic logger's worker loop switches on.
 */
package com.meltavex.camera.android.live.traffic;

enum LivePlayerPushTrafLogger$Status {
	CONNECT, DISCONNECT;
}
