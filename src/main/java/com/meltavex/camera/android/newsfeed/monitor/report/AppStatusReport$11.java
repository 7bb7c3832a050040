/*
 * Applies one status change to the table chosen by location type: 3001 NewsfeedAppStatus, 3002
 * AppCenterStatus, 3003 NewsfeedAfterAppStatus. Report type 4002 (install) sets appstatus to 1002
 * and 4003 (activity) deletes the package's row; any other report type leaves sql empty, so
 * nothing runs.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/*
	 * 更改应用状态，或删除对应表中该应用的记录
	 */
	class AppStatusReport$11 implements Runnable {
		private AppStatusReport report;

		private int locationType;

		private int reportType;

		private String packageName;

		AppStatusReport$11(AppStatusReport report, int locationType, int reportType,
				String packageName) {
			this.report = report;
			this.locationType = locationType;
			this.reportType = reportType;
			this.packageName = packageName;
		}

		@Override
		public void run() {
			new StringBuilder("updateAppStatus()--> locationType:")
					.append(locationType).append(" reportType:")
					.append(reportType).append(" packageName:")
					.append(packageName);
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			String sql = "";
			String tableName = "";
			if (locationType == 3001) {
				tableName = "NewsfeedAppStatus";
			} else if (locationType == 3002) {
				tableName = "AppCenterStatus";
			} else if (locationType == 3003) {
				tableName = "NewsfeedAfterAppStatus";
			}
			// Example: locationType 3003 with reportType 4002 builds "update
			// NewsfeedAfterAppStatus set appstatus=1002 where packagename=?". Status 1002 is what
			// AppStatusReport$2 reloads at start-up as awaiting activity.
			if (reportType == 4002) {
				sql = String.format(
						"update %s set appstatus=%d where packagename=?",
						tableName, 1002);
			} else if (reportType == 4003) {
				sql = String
						.format("delete from %s where packagename=?",
								tableName);
			}
			if (!TextUtils.isEmpty(sql)) {
				db.execSQL(sql, new Object[] { packageName });
			}
		}
	}
