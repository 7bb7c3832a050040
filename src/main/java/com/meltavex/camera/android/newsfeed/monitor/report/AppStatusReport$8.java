/*
 * Reloads every ReportList row still marked 2002 into sendQueue with retryCount reset to 0, so
 * reports saved before a restart are sent again; the rows themselves are left unchanged.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.database.Cursor;

class AppStatusReport$8 implements Runnable {
		private AppStatusReport report;

		AppStatusReport$8(AppStatusReport appStatusReport) {
			report = appStatusReport;
		}

		@Override
		public void run() {
			Cursor cursor = report.daoHelper.getReadableDatabase().query(
					"ReportList",
					new String[] { "packagename", "reporturl", "reporttype" },
					"isreport=?",
					new String[] { "2002" },
					null, null, null);
			AppStatusReport$SendQueueInfo sqi;
			while (cursor.moveToNext()) {
				sqi = new AppStatusReport$SendQueueInfo(report);
				sqi.packageName = cursor.getString(cursor
						.getColumnIndex("packagename"));
				sqi.reportUrl = cursor.getString(cursor
						.getColumnIndex("reporturl"));
				sqi.retryCount = 0;
				// The stored reporttype becomes reportAction, so a reloaded 4003 report still
				// clears its package from the activity state when send succeeds.
				sqi.reportAction = cursor.getInt(cursor
						.getColumnIndex("reporttype"));
				try {
					AppStatusReport.sendQueue.put(sqi);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
	}
