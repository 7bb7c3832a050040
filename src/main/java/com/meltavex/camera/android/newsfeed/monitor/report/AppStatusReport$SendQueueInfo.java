/*
 * One pending report on sendQueue: built by the report methods or reloaded from ReportList, taken
 * by send, and put back with a higher retryCount after an exception.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

class AppStatusReport$SendQueueInfo {
        public String reportUrl; // 上报的url
        public String packageName; // 与上报关联的包名
        public int retryCount; // 上报的重试次数，失败时累加
        public int reportAction; // 上报的动作代码
        private AppStatusReport report;

        AppStatusReport$SendQueueInfo(AppStatusReport report) {
            this.report = report;
        }

    }
