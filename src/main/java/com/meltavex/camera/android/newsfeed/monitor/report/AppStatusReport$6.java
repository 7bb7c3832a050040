/*
 * Queues the install report, action 4002, for a newly installed package: each stored status record
 * of the package becomes a full URL that is put on sendQueue and saved to ReportList, with the
 * package's status set to 1002 through updateStatus.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import java.util.ArrayList;

class AppStatusReport$6 implements Runnable {
		private AppStatusReport report;
		private String packageName;
		private int reportType;

		AppStatusReport$6(AppStatusReport appStatusReport, String packageName, int reportType) {
			report = appStatusReport;
			this.packageName = packageName;
			this.reportType = reportType;
		}

		@Override
		public void run() {
			// The lookup uses the type onPackageInstalled just put in packageTypes; each returned
			// entry is only a query string until getReportUrl adds the address.
			ArrayList<String> reportUrls = report.getReportUrlsByType(packageName);
			if (reportUrls != null) {
				for (String reportUrl : reportUrls) {
					reportUrl = AppStatusReport.getReportUrl(reportType, 4002, reportUrl);
					if (reportUrl != null) {
						AppStatusReport$SendQueueInfo sqi = new AppStatusReport$SendQueueInfo(report);
						sqi.reportAction = 4002;
						sqi.packageName = packageName;
						sqi.reportUrl = reportUrl;
						sqi.retryCount = 0;
						report.updateStatus(reportType, 4002, packageName);
						try {
							AppStatusReport.sendQueue.put(sqi);
							report.saveReportRecord(sqi, 4002);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// getReportUrl returns null only because of the type and action, which do
						// not change inside the loop, so the remaining records would give null
						// too.
						break;
					}
				}
			}
		}
	}
