/*
 * Loads the current user's Wi-Fi wait list and starts those downloads; the constructor submits it
 * only when Wi-Fi is active.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

class AppStatusReport$18 implements Runnable {
		private AppStatusReport report;

		AppStatusReport$18(AppStatusReport appStatusReport) {
			report = appStatusReport;
		}

		@Override
		public void run() {
			report.add2DownloadList(report.loadWaitWifiList());
		}
	}
