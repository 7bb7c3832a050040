/*
 * Low-priority background loop that, about once a second, runs its persist, idle-exit and send
 * tasks in that order with one shared timestamp, and stops once exitRequested is set.
 */
package com.meltavex.camera.android.statisticsLog;

import java.util.ArrayList;
import java.util.List;

class OpLogQueue$DaemonThread extends Thread {
	private static final int LOOP_INTERVAL_MS = 1000;
	final OpLogQueue queue;
	private List<OpLogQueue$DaemonThread$Action> actions;
	boolean exitRequested;

	private OpLogQueue$DaemonThread(OpLogQueue opLogQueue) {
		this.actions = new ArrayList();
		this.exitRequested = false;
		this.queue = opLogQueue;
		setPriority(1);
		// Persist runs before the exit check, so items drained in the same pass raise pendingCount
		// and keep the thread alive.
		this.actions.add(new OpLogQueue$DaemonThread$PersistAction(this,
				(byte) 0));
		this.actions.add(new OpLogQueue$DaemonThread$ExitCheckAction(this,
				(byte) 0));
		this.actions.add(new OpLogQueue$DaemonThread$SendAction(this, (byte) 0));
	}

	OpLogQueue$DaemonThread(OpLogQueue opLogQueue, byte b) {
		this(opLogQueue);
	}

	private void exit() {
		synchronized (this.queue) {
			this.queue.daemonThread = null;
		}
		this.exitRequested = true;
	}

	@Override
	public void run() {
		while (true) {
			long currentTimeMillis = System.currentTimeMillis();
			for (OpLogQueue$DaemonThread$Action action : this.actions) {
				boolean finished = false;
				// An exception from a task is swallowed so the loop keeps running; a true result
				// skips the remaining tasks, which is how an idle exit skips sending.
				try {
					finished = action.check(currentTimeMillis);
				} catch (Exception e) {
				}
				if (finished) {
					break;
				}
			}
			if (this.exitRequested) {
				break;
			}
			yield();
			try {
				sleep(1000);
			} catch (InterruptedException e2) {
			}
		}
	}
}
