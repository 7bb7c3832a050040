/*
 * Sends the activity report, spread code 6, for packages that are running and still awaiting
 * activity, using their after-download records, then deletes each package's NewsfeedAfterAppStatus
 * rows through updateStatus(3003, 4003).
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
	 * Reports the activity of running apps stored after a newsfeed download.
	 */
	class AppStatusReport$15 implements Runnable {
		private AppStatusReport report;

		AppStatusReport$15(AppStatusReport appStatusReport) {
			report = appStatusReport;
		}

		@Override
		public void run() {
			Methods.logInfo("AppStatusLog",
					" XXX reportAppAfterActivity After called...");
			// Only running packages that are also in needActivityAppList come back, so an app that
			// is not running now waits for a later call.
			List<String> packageNameList = report.getNeedActivityAppList();
			Methods.logInfo("AppStatusLog",
					" XXX packageNameList size: " + packageNameList.size());
			if (packageNameList.size() != 0) {
				for (String packageName : packageNameList) {
					ArrayList<HashMap<String, String>> afterDownloadUrls = report
							.getAfterDownloadInfos(packageName);
					if (afterDownloadUrls != null) {
						for (HashMap<String, String> afterDownloadUrl : afterDownloadUrls) {
							NewsfeedInsertUtil.reportFeedWithSpread(
									afterDownloadUrl.get("reporturl"),
									afterDownloadUrl.get("ad_id"),
									afterDownloadUrl.get("adappid"), 6);
							// Removing the package from both in-memory collections keeps later
							// runs from reporting it again; repeating the removal for each record
							// changes nothing after the first.
							report.needActivityAppList.remove(packageName);
							report.installAfterPackages.remove(packageName);
						}
					}
					// This runs even when no after-download records were returned for the package.
					report.updateStatus(3003, 4003, packageName);
				}
			}
		}
	}
