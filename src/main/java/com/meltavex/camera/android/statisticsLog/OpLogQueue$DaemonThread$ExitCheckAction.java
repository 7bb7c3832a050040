/*
 * Stops the daemon after ten idle minutes with no logs that are stored but not yet sent.
 */
package com.meltavex.camera.android.statisticsLog;

class OpLogQueue$DaemonThread$ExitCheckAction extends
		OpLogQueue$DaemonThread$Action {
	private static final int EXIT_IDLE_MS = 600000;
	private OpLogQueue$DaemonThread thread;

	private OpLogQueue$DaemonThread$ExitCheckAction(
			OpLogQueue$DaemonThread oplogqueue$daemonthread) {
		super(oplogqueue$daemonthread);
		this.thread = oplogqueue$daemonthread;
	}

	OpLogQueue$DaemonThread$ExitCheckAction(
			OpLogQueue$DaemonThread oplogqueue$daemonthread, byte b) {
		this(oplogqueue$daemonthread);
	}

	@Override
	final boolean check(long now) {
		// Any unsent stored items keep resetting the idle clock; only after 600000 ms with
		// pendingCount at zero does it clear daemonThread under the queue lock, so the next addLog
		// starts a fresh thread, and then return true.
		if (this.thread.queue.pendingCount > 0) {
			this.lastRunTime = now;
		} else if (this.lastRunTime + 600000 < now) {
			synchronized (this.thread.queue) {
				this.thread.queue.daemonThread = null;
			}
			this.thread.exitRequested = true;
			return true;
		}
		return false;
	}
}
