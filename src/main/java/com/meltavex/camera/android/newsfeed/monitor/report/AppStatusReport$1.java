/*
 * Runs forever on a pool thread: each pass calls report.send(), which blocks until a report is
 * queued, then sleeps one second.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

/*
 * Sends the queued reports, one per second.
 */
class AppStatusReport$1 implements Runnable {
	private AppStatusReport report;

	AppStatusReport$1(AppStatusReport report) {
		this.report = report;
	}

	@Override
	public void run() {
		while (true) {
			try {
				report.send();
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
