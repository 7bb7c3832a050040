/*
 * One AppDownloadWaitWifiList row as read by loadWaitWifiList; add2DownloadList passes its fields
 * on to NewsfeedInsertUtil.startDownloadNoJudge.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

class AppStatusReport$AppWaitWifi {

        AppStatusReport$AppWaitWifi(AppStatusReport report) {
            this.report = report;
        }

        private AppStatusReport report;

        public String userId;
        public String adId;
        public String adAppId;
        public String appName;
        public String downloadUrl;
        public boolean isNew;
        public int cardPosition;
        public String reportUrl;

    }
