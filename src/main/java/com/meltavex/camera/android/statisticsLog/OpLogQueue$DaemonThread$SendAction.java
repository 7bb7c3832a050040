/*
 * Uploads stored logs every five minutes, or sooner once more than 50 persisted items are unsent;
 * for example, 51 unsent items trigger postLogs on the next pass.
 */
package com.meltavex.camera.android.statisticsLog;

class OpLogQueue$DaemonThread$SendAction extends OpLogQueue$DaemonThread$Action {
	private static final int SEND_INTERVAL_MS = 300000;
	private static final int SEND_THRESHOLD = 50;
	private OpLogQueue$DaemonThread thread;

	private OpLogQueue$DaemonThread$SendAction(OpLogQueue$DaemonThread oplogqueue$daemonthread) {
		super(oplogqueue$daemonthread);
		this.thread = oplogqueue$daemonthread;
	}

	OpLogQueue$DaemonThread$SendAction(OpLogQueue$DaemonThread oplogqueue$daemonthread, byte b) {
		this(oplogqueue$daemonthread);
	}

	@Override
	final boolean check(long now) {
		if (this.lastRunTime + 300000 < now
				|| this.thread.queue.pendingCount > 50) {
			// The timer restarts on either trigger, so a send caused by the threshold also delays
			// the next timed one.
			this.lastRunTime = now;
			this.thread.queue.postLogs();
		}
		return false;
	}
}
