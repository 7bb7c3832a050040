/*
 * Receives reply text read back from the traffic logger's socket.
 */
package com.meltavex.camera.android.live.traffic;

public interface LivePlayerPushTrafLogger$OnTrafLogListener {

	public abstract void onData(String s);
}
