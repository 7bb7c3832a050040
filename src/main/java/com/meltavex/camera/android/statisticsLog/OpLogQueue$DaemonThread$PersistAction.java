/*
 * Every five seconds, moves all in-memory pending logs into the database and adds their number to
 * the queue's unsent count.
 */
package com.meltavex.camera.android.statisticsLog;

import java.util.ArrayList;
import java.util.List;

class OpLogQueue$DaemonThread$PersistAction extends
		OpLogQueue$DaemonThread$Action {
	private static final int PERSIST_INTERVAL_MS = 5000;
	private OpLogQueue$DaemonThread thread;

	private OpLogQueue$DaemonThread$PersistAction(
			OpLogQueue$DaemonThread oplogqueue$daemonthread) {
		super(oplogqueue$daemonthread);
		this.thread = oplogqueue$daemonthread;
	}

	OpLogQueue$DaemonThread$PersistAction(
			OpLogQueue$DaemonThread oplogqueue$daemonthread, byte b) {
		this(oplogqueue$daemonthread);
	}

	@Override
	final boolean check(long now) {
		// The comparison is strict: with lastRunTime 0 the drain runs at now 5001, not at 5000.
		if (this.lastRunTime + 5000 < now) {
			this.lastRunTime = now;
			List arrayList = null;
			while (true) {
				OpLogItem opLogItem = (OpLogItem) this.thread.queue.pendingLogs.poll();
				if (opLogItem == null) {
					break;
				}
				// The list is made only once an item is found, so an empty queue writes nothing;
				// its capacity is the remaining size plus 10 of slack.
				if (arrayList == null) {
					arrayList = new ArrayList(
							this.thread.queue.pendingLogs.size() + 10);
				}
				arrayList.add(opLogItem);
			}
			if (arrayList != null) {
				this.thread.queue.saveLogs(arrayList);
				this.thread.queue.pendingCount += arrayList.size();
			}
		}
		return false;
	}
}
