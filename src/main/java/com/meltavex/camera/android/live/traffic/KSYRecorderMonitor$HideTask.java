/*
 * Posted to the main-thread handler, it hides the monitor's on-screen log view, if one exists, and
 * drops the reference.
 */
package com.meltavex.camera.android.live.traffic;

class KSYRecorderMonitor$HideTask implements Runnable {

	private KSYRecorderMonitor monitor;
	
	KSYRecorderMonitor$HideTask(KSYRecorderMonitor monitor){
		this.monitor = monitor;
	}
	@Override
	public void run() {
		if (monitor.logView != null) {
            monitor.logView.hide();
            monitor.logView = null;
        }
	}

}
