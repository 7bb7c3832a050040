/*
 * Persists one queued report in ReportList so that reloadSendQueue can put it back on sendQueue
 * after a restart. The stored reporttype is the action passed in, not the one on the info object,
 * though every caller passes the same value.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

class AppStatusReport$5 implements Runnable {
		private AppStatusReport report;

		private AppStatusReport$SendQueueInfo info;

		private int reportType;

		AppStatusReport$5(AppStatusReport appStatusReport, final AppStatusReport$SendQueueInfo sqi,
				final int reportAction) {
			report = appStatusReport;
			info = sqi;
			reportType = reportAction;
		}

		@Override
		public void run() {
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("packagename", info.packageName);
			values.put("reporturl", info.reportUrl);
			values.put("reporttype", reportType);
			// 2002: not reported yet
			values.put("isreport", 2002);
			db.insert("ReportList", null, values);
		}
	}
