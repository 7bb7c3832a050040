/*
 * Writes one app waiting for Wi-Fi into AppDownloadWaitWifiList, tagged with userId so
 * loadWaitWifiList later fetches only the current user's rows, and logs the insert result. The
 * stored appname is also the key removeWaitWifi deletes by.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.utils.Methods;

/**
	 * 保存等待 wifi 下载的应用信息
	 */
	class AppStatusReport$16 implements Runnable {

		private AppStatusReport report;

		private String appname;

		private String userId;

		private String adId;

		private String adAppId;

		private String downloadUrl;

		private boolean isNew;

		private int cardPosition;

		private String reportUrl;

		/**
		 * Parameter order differs from storeWaitWifi's: appname comes first and isNew precedes
		 * cardPosition.
		 */
		AppStatusReport$16(AppStatusReport appStatusReport, final String appname, final String userId,
				final String adId, final String adAppId, final String downloadUrl, final boolean isNew,
				final int cardPosition, final String reportUrl) {
			report = appStatusReport;
			this.appname = appname;
			this.userId = userId;
			this.adId = adId;
			this.adAppId = adAppId;
			this.downloadUrl = downloadUrl;
			this.isNew = isNew;
			this.cardPosition = cardPosition;
			this.reportUrl = reportUrl;
		}

		@Override
		public void run() {
			Methods.logInfo("AppStatusLog", "--- storeAppWaitWifi2Download ---> " + appname);

			ContentValues values = new ContentValues();
			SQLiteDatabase db = report.daoHelper.getWritableDatabase();
			values.put("user_id", userId);
			values.put("ad_id", adId);
			values.put("ad_app_id", adAppId);
			values.put("appname", appname);
			values.put("appdownloadurl", downloadUrl);
			// isNew is stored as 1 or 0, and loadWaitWifiList reads any positive value back as
			// true.
			values.put("isnewapp", isNew ? 1 : 0);
			values.put("cardposition", cardPosition);
			values.put("reporturl", reportUrl);
			// A row that conflicts with an existing one is skipped and -1 is logged instead of a
			// row id.
			Methods.logInfo(
					"AppStatusLog",
					"---store result--- "
							+ db.insertWithOnConflict("AppDownloadWaitWifiList", null, values,
									SQLiteDatabase.CONFLICT_IGNORE));
		}
	}
