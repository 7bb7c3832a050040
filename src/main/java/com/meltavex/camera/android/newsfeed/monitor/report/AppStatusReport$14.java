/*
 * Sends the install report, spread code 5, for every after-download record of one package, then
 * sets those rows to 1002 through updateStatus(3003, 4002) and asks NewsfeedInsertUtil to drop the
 * package. With no records it returns before reporting or changing anything.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;

/*
	 * Reports the install of apps stored after a newsfeed download.
	 */
	class AppStatusReport$14 implements Runnable {

		private AppStatusReport report;
		private String packageName;

		AppStatusReport$14(AppStatusReport appStatusReport, String packageName) {
			report = appStatusReport;
			this.packageName = packageName;
		}

		@Override
		public void run() {
			ArrayList<HashMap<String, String>> maps = report
					.getAfterDownloadInfos(packageName);
			if (maps == null || maps.size() == 0) {
				return;
			}
			for (HashMap<String, String> map : maps) {
				Methods.logInfo("AppStatusLog",
						"---Report Installed ad_id: " + map.get("ad_id"));
				NewsfeedInsertUtil.reportFeedWithSpread(map.get("reporturl"),
						map.get("ad_id"), map.get("adappid"), 5);
			}
			// Status 1002 lets $2 reload the package as awaiting activity after a restart.
			report.updateStatus(3003, 4002, packageName);
			NewsfeedInsertUtil.deleteInstalledPackage(packageName);
		}
	}
