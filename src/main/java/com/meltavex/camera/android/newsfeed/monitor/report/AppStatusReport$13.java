/*
 * Stores one after-download ad record in NewsfeedAfterAppStatus under the package expected to be
 * installed, then logs the insert result. AppStatusReport$14 and $15 later read these rows by
 * packagename to send the install and activity reports.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.utils.Methods;

class AppStatusReport$13 implements Runnable {
		private AppStatusReport report;

		private String reportUrl;

		private String adId;

		private String adAppId;

		private String packageName;

		AppStatusReport$13(AppStatusReport appStatusReport,
				final String adId, final String adAppId,
				final String reportUrl, final String packageName) {
			report = appStatusReport;
			this.adId = adId;
			this.adAppId = adAppId;
			this.reportUrl = reportUrl;
			this.packageName = packageName;
		}

		@Override
		public void run() {
			ContentValues values = new ContentValues();
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			values.put("ad_id", adId);
			values.put("ad_app_id", adAppId);
			values.put("reporturl", reportUrl);
			// 1001 is the starting status; a later install report moves it to 1002 through
			// updateStatus.
			values.put("appstatus", 1001);
			values.put("packagename", packageName);
			// With CONFLICT_IGNORE a conflicting row is skipped and insertWithOnConflict returns
			// -1, so the log shows either the new row id or -1.
			Methods.logInfo(
					"AppStatusLog",
					"---AppStatusReport storeAppInfo After| result---"
							+ db.insertWithOnConflict(
									"NewsfeedAfterAppStatus",
									null, values,
									SQLiteDatabase.CONFLICT_IGNORE));
		}
	}
