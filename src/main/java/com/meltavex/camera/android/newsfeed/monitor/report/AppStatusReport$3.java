/*
 * Inserts one app-center download record into AppCenterStatus with status 1001, keeping the ad,
 * app, session and device-mode values that getAppCenterReportUrls reads back by packagename to
 * rebuild install and activity queries.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

class AppStatusReport$3 implements Runnable {
		private AppStatusReport report;

		private String adId;

		private String appId;

		private String ssnId;

		private String devMode;

		private String packageName;

		/**
		 * ssnId comes before devMode here, the reverse of saveAppCenterStatus's parameters; that
		 * method passes them in this order, so each lands in its matching column.
		 */
		AppStatusReport$3(AppStatusReport appStatusReport, final String adId,
				final String appId, final String ssnId, final String devMode,
				final String packageName) {
			report = appStatusReport;
			this.adId = adId;
			this.appId = appId;
			this.ssnId = ssnId;
			this.devMode = devMode;
			this.packageName = packageName;
		}

		@Override
		public void run() {
			ContentValues values = new ContentValues();
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			values.put("ad_id", adId);
			values.put("app_id", appId);
			values.put("ssn_id", ssnId);
			values.put("dev_mode", devMode);
			values.put("appstatus", 1001);
			values.put("packagename", packageName);
			// A conflicting insert is skipped rather than replacing the row, and its result is not
			// used.
			db.insertWithOnConflict("AppCenterStatus",
					null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}
