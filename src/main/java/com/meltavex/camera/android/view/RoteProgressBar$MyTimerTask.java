/*
 * Timer task that, each time it runs, sends a progress-tick message to its owning bar's handler.
 */
package com.meltavex.camera.android.view;

import java.util.TimerTask;

class RoteProgressBar$MyTimerTask extends TimerTask {

	private RoteProgressBar$MyTimerTask(RoteProgressBar bar) {
		owner = bar;
	}

	private RoteProgressBar owner;
	
	@Override
	public void run() {
		owner.mHandler.obtainMessage(256).sendToTarget();
	}
}
