/*
 * Deletes every ReportList row whose reporturl equals the given URL; send submits it through
 * removeReport when the server answers with a non-zero code, so that report is not reloaded after
 * a restart.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.database.sqlite.SQLiteDatabase;

/*
	 * 删除发送失败的 reportUrl
	 */
	class AppStatusReport$10 implements Runnable {

		private AppStatusReport report;

		private String reportUrl;

		AppStatusReport$10(AppStatusReport report, final String reportUrl) {
			this.report = report;
			this.reportUrl = reportUrl;
		}

		@Override
		public void run() {
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			db.execSQL(String.format("delete from %s where reporturl=?",
					"ReportList"), new Object[] { reportUrl });
		}
	}
