/*
 * Inserts one newsfeed download record into NewsfeedAppStatus with status 1001;
 * getNewsfeedReportUrls later reads ad_id, ad_app_id and card_pos back by packagename to build the
 * install and activity queries.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

class AppStatusReport$4 implements Runnable {
		private AppStatusReport report;
		private String adId;

		private String adAppId;

		private int cardPosition;

		private String packageName;

		AppStatusReport$4(AppStatusReport appStatusReport, final String adId, final String adAppId,
				final int cardPosition, final String packageName) {
			report = appStatusReport;
			this.adId = adId;
			this.adAppId = adAppId;
			this.cardPosition = cardPosition;
			this.packageName = packageName;
		}

		@Override
		public void run() {
			ContentValues values = new ContentValues();
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			values.put("ad_id", adId);
			values.put("ad_app_id", adAppId);
			values.put("card_pos", cardPosition);
			values.put("appstatus", 1001);
			values.put("packagename", packageName);
			// With CONFLICT_IGNORE an insert that breaks a table constraint is dropped without an
			// exception.
			db.insertWithOnConflict("NewsfeedAppStatus",
					null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}
