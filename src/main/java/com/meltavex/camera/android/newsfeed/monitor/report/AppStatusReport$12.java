/*
 * Starts the GatherInfoManager singleton with the report's context; startGatherInfo submits this
 * task to the pool so the start happens off the caller's thread.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import com.meltavex.camera.android.newsfeed.monitor.gather.GatherInfoManager;

class AppStatusReport$12 implements Runnable{
	private AppStatusReport report;

	AppStatusReport$12(AppStatusReport report) {
		this.report = report;
	}

	@Override
	public void run() {
		GatherInfoManager gImanager = GatherInfoManager
				.getInstance(report.mContext);
		gImanager.start();
	}
	
}
