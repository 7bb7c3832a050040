/*
 * Rebuilds the in-memory activity state at start-up from the three status tables. Each package
 * whose appstatus is 1002, meaning its install was reported, joins needActivityAppList, and its
 * location type goes into packageTypes (3002 or 3001) or installAfterPackages (3003). It runs on
 * the pool after initNeedActivityAppList has created the empty collections, so they fill some time
 * after the constructor returns.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.utils.Methods;

class AppStatusReport$2 implements Runnable {
		private AppStatusReport report;

		AppStatusReport$2(AppStatusReport appStatusReport) {
			report = appStatusReport;
		}

		@Override
		public void run() {
			Cursor cacum = null;
			try {
				SQLiteDatabase db = report.daoHelper.getReadableDatabase();
				String packageName = "";
				String[] columns = new String[] { "packagename" };
				String selectionStatement = "appstatus=?";
				String[] selectionArgs = new String[] { "1002" };

				cacum = db.query("AppCenterStatus",
						columns, selectionStatement, selectionArgs, null, null,
						null);
				Methods.logInfo("AppStatusLog",
						" ~ APP_CENTER count: " + cacum.getCount());
				while (cacum.moveToNext()) {
					packageName = cacum.getString(cacum
							.getColumnIndex("packagename"));
					report.packageTypes.put(packageName, 3002);
					report.needActivityAppList.add(packageName);
				}
				// Each cursor is closed before the variable is reused; the finally block then has
				// only the last one left to close.
				cacum.close();
				cacum = db.query("NewsfeedAppStatus",
						columns, selectionStatement, selectionArgs, null, null,
						null);
				Methods.logInfo("AppStatusLog",
						" ~ NEWSFEED count: " + cacum.getCount());
				while (cacum.moveToNext()) {
					packageName = cacum.getString(cacum
							.getColumnIndex("packagename"));
					// Newsfeed rows are read after app center rows, so a package found in both
					// tables ends with type 3001, and needActivityAppList, a plain list, holds it
					// twice.
					report.packageTypes.put(packageName, 3001);
					report.needActivityAppList.add(packageName);
				}
				cacum.close();
				cacum = db.query(
						"NewsfeedAfterAppStatus",
						columns, selectionStatement, selectionArgs, null,
						null, null);
				Methods.logInfo("AppStatusLog",
						" ~ NEWSFEED_AFTER count: " + cacum.getCount());
				while (cacum.moveToNext()) {
					packageName = cacum.getString(cacum
							.getColumnIndex("packagename"));
					report.installAfterPackages.put(packageName, 3003);
					report.needActivityAppList.add(packageName);
				}
			} catch (Exception e) {
				Methods.logInfo("AppStatusLog",
						"initNeedActivityAppList Cursor Exception... "
								+ e.toString());
			} finally {
				if (cacum != null) {
					cacum.close();
				}
			}
		}
	}
