/*
 * Sets isreport to 2001 on every ReportList row with the given URL, so reloadSendQueue, which only
 * reloads rows at 2002, will not send them again.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.database.sqlite.SQLiteDatabase;

/*
	 * 标识该 reportUrl 已发送成功过
	 */
	class AppStatusReport$9 implements Runnable {
		private AppStatusReport report;

		private String reportUrl;

		AppStatusReport$9(AppStatusReport report, String reportUrl) {
			this.report = report;
			this.reportUrl = reportUrl;
		}

		@Override
		public void run() {
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			try {
				db
						.execSQL(String
								.format(
										"update %s set isreport=%d where reporturl=?",
										"ReportList",
										2001),
								new Object[] { reportUrl });
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
