/*
 * Posted to the main-thread handler, it hands one prepared text line to the monitor for on-screen
 * display.
 */
package com.meltavex.camera.android.live.traffic;

class KSYRecorderMonitor$LogTask implements Runnable{

	private KSYRecorderMonitor monitor;
	private String message;
	
	KSYRecorderMonitor$LogTask(KSYRecorderMonitor monitor, String message){
		this.monitor = monitor;
		this.message = message;
	}
	
	@Override
	public void run() {
		monitor.showMessage(message);
	}

}
