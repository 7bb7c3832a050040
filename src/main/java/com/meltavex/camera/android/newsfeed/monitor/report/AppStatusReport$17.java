/*
 * Deletes every AppDownloadWaitWifiList row with the given app name, for any user;
 * add2DownloadList submits it through removeWaitWifi once the app is found installed.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.database.sqlite.SQLiteDatabase;

class AppStatusReport$17 implements Runnable {
		private AppStatusReport report;

		private String appName;

		AppStatusReport$17( AppStatusReport appStatusReport, final String appName) {
			report = appStatusReport;
			this.appName = appName;
		}

		@Override
		public void run() {
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			db.execSQL(String.format("delete from %s where appname=?",
					"AppDownloadWaitWifiList"), new Object[] { appName });
		}
	}
