/*
 * Queues the activity report, action 4003, for packages that are running and awaiting activity,
 * limited to one location type unless 3000 is passed. Each stored record of a matching package is
 * turned into a URL, put on sendQueue and saved to ReportList, and updateStatus(appType, 4003)
 * deletes the package's status row.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import java.util.ArrayList;
import java.util.List;

class AppStatusReport$7 implements Runnable {
		private AppStatusReport report;

		private int reportType;

		AppStatusReport$7(AppStatusReport appStatusReport, final int reportType) {
			report = appStatusReport;
			this.reportType = reportType;
		}

		@Override
		public void run() {
			List<String> packageNameList = report.getNeedActivityAppList();
			if (packageNameList.size() != 0) {
				for (String packageName : packageNameList) {
					ArrayList<String> reportUrls = report
							.getReportUrlsByType(packageName);
					if (reportUrls == null) {
						continue;
					}
					// Example: with reportType 3001, an app-center package of type 3002 is
					// skipped, while 3000 lets both through.
					int appType = report.packageTypes.get(packageName);
					// 3000: report every location type
					if (reportType != 3000
							&& appType != reportType) {
						continue;
					}
					for (String reportUrl : reportUrls) {
						reportUrl = AppStatusReport.getReportUrl(appType, 4003, reportUrl);
						if (reportUrl != null) {
							AppStatusReport$SendQueueInfo sqi = new AppStatusReport$SendQueueInfo(report);
							sqi.reportAction = 4003;
							sqi.reportUrl = reportUrl;
							sqi.packageName = packageName;
							sqi.retryCount = 0;
							report.updateStatus(appType, 4003, packageName);
							try {
								AppStatusReport.sendQueue.put(sqi);
								report.saveReportRecord(sqi, 4003);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							// A null URL ends the whole task, so packages after this one wait for
							// the next call.
							return;
						}
					}
				}
			}
		}
	}
