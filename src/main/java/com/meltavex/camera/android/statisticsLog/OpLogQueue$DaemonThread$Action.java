/*
 * Base for tasks the daemon polls each second; lastRunTime starts at construction, and a true
 * result from check ends that pass.
 */
package com.meltavex.camera.android.statisticsLog;

abstract class OpLogQueue$DaemonThread$Action {
	protected long lastRunTime = System.currentTimeMillis();
	private OpLogQueue$DaemonThread thread;

	abstract boolean check(long now);

	public OpLogQueue$DaemonThread$Action(
			OpLogQueue$DaemonThread oplogqueue$daemonthread) {
	}
}
