/*
 * Initialization-on-demand holder: class initialization builds the single queue once, on the first
 * getInstance call.
 */
package com.meltavex.camera.android.statisticsLog;

final class OpLogQueue$Holder {
	static final OpLogQueue INSTANCE = new OpLogQueue((byte) 0);

	private OpLogQueue$Holder() {
	}
}
